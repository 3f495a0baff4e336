// Stand-in for databinding-runtime's DataBinderMapper; the app's generated DataBinderMapperImpl
// extends it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
