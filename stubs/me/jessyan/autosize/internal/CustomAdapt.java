// Stand-in for AndroidAutoSize's CustomAdapt (not served by Maven Central): the interface that
// BaseActivity implements to tell the library how to scale its layouts. Nothing reads it here.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
