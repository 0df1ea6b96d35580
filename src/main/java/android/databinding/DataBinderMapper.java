package android.databinding;

import android.view.View;

/**
 * The mapper that DataBindingUtil 1.3.1 creates with no arguments. It hands every look-up to
 * DataBinderMapperImpl, which knows the project's binding layouts and overrides all four methods.
 */
public class DataBinderMapper {
    /**
     * The app's minSdkVersion. ViewDataBinding keeps its binding in the root's dataBinding tag id
     * when this is 14 or more.
     */
    public static final int TARGET_MIN_SDK = 16;

    private static final DataBinderMapper IMPL = new DataBinderMapperImpl();

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return IMPL.getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        return IMPL.getDataBinder(bindingComponent, view, layoutId);
    }

    public int getLayoutId(String tag) {
        return IMPL.getLayoutId(tag);
    }

    public String convertBrIdToString(int localId) {
        return IMPL.convertBrIdToString(localId);
    }
}
