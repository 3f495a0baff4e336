package com.tellerel.core;

/**
 * Ids of the bindable variables, as the data-binding compiler numbers them.
 */
public class BR {
    public static final int data = 1;
    public static final int renwu = 2;
    public static final int viewModel = 3;
}
