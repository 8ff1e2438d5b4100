/*
 * Tablet variant of the DTMF keypad, chosen by DialpadDtmfActivity.getActivity.
 */
package com.ixtanex.android.activity.dialpad;

public class DialpadDtmfActivityTablet extends DialpadDtmfActivity
{}
