package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's own mapper, which brings in those of
 * the modules it uses. The verifyview module's mapper is added by name (loaded when it is built).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.vallezo.android.boox.DataBinderMapperImpl());
    addMapper("com.vallezo.android.verifyview.DataBinderMapperImpl");
  }
}
