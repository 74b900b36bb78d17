/*
 * Masks displayed text: the transformation wraps the source in a sequence that reports a bullet
 * for every character but keeps the source's length, so a field shows one dot per typed character.
 */
package com.vallezo.android.verifyview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    public class MaskedCharSequence implements CharSequence {

        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slicing wraps the sub-range again, so substrings stay masked too.
            return new MaskedCharSequence(source.subSequence(start, end));
        }

        @Override
        public char charAt(int index) {
            return '•';
        }
    }
}
