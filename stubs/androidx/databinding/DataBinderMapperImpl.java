// Stand-in for the class the data-binding processor generates for the app (it is not in the
// tree, and DataBindingUtil's static initializer creates it): it merges the app's mappers, the
// main one and those of the .wallet, .opd and .app.onboardingflow modules. They are added by package
// (MergedDataBinderMapper appends ".DataBinderMapperImpl"), loaded when a layout is first looked up.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.quatevio.patients");
        addMapper("com.quatevio.patients.wallet");
        addMapper("com.quatevio.patients.opd");
        addMapper("com.quatevio.patients.app.onboardingflow");
    }
}
