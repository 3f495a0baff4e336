// Stand-in for MPAndroidChart v3.1.0 (no registry here serves it; its renderer is not rebuilt).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
