package com.vallezo.android.boox;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is to trigger the data databinding annotation processor.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
