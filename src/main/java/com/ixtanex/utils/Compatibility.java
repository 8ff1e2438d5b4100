/*
 * Turns the running platform into yes/no answers and per-device values that callers use to pick
 * code paths. isCompatible compares Build.VERSION.SDK_INT with a given level, and each named is*
 * method wraps it with a fixed level, so it means "this level or newer". The remaining methods
 * match Build brand, product, device or board strings against fixed names, sometimes combined with
 * a level check, and return a flag or an int.
 */
package com.ixtanex.utils;

import android.os.Build;

public class Compatibility {

    private static final int VERSION_CODES_ECLAIR = Build.VERSION_CODES.ECLAIR;
    private static final int VERSION_CODES_GINGERBREAD = Build.VERSION_CODES.GINGERBREAD;
    private static final int VERSION_CODES_GINGERBREAD_MR1 = Build.VERSION_CODES.GINGERBREAD_MR1;
    private static final int VERSION_CODES_HONEYCOMB = Build.VERSION_CODES.HONEYCOMB;
    /**
     * These two levels are written as literals rather than Build constants; isCompatible(16) is
     * true on level 16 and every later level.
     */
    private static final int VERSION_CODES_ICS = 14;
    private static final int VERSION_CODES_JELLY_BEAN = 16;

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
    
    /**
     * Returns 3 only when the brand matches one name, ignoring case, and 0 otherwise;
     * getInCallStream below follows the same pattern for another brand.
     */
    public static int getInCallMode() {
        return android.os.Build.BRAND.equalsIgnoreCase("sdg") ? 3 : 0;
    }
    
    public static int getInCallStream() {
        return android.os.Build.BRAND.equalsIgnoreCase("archos") ? 3 : 0;
    }

    public static boolean isCompatible(int apiLevel) {
        return getApiLevel() >= apiLevel;
    }

    public static boolean isEclair() {
        return isCompatible(VERSION_CODES_ECLAIR);
    }

    public static boolean isGingerbread() {
        return isCompatible(VERSION_CODES_GINGERBREAD);
    }

    public static boolean isGingerbreadMR1() {
        return isCompatible(VERSION_CODES_GINGERBREAD_MR1);
    }

    public static boolean isHoneycomb() {
        return isCompatible(VERSION_CODES_HONEYCOMB);
    }
    
    public static boolean isICS() {
        return isCompatible(VERSION_CODES_ICS);
    }
    
    public static boolean isJellyBean() {
        return isCompatible(VERSION_CODES_JELLY_BEAN);
    }
    
    /**
     * False for any device whose name starts with one prefix; otherwise true from the Honeycomb
     * level on.
     */
    public static boolean isOpenSLImplementation() {
        return !android.os.Build.DEVICE.toLowerCase().startsWith("picasso") && isHoneycomb();
    }
    
    /**
     * Returns false only when the product or brand starts with the listed prefix and the API level
     * is exactly 16, so the same devices on level 17 get true.
     */
    public static boolean isEchoCancellationEnabledByDefault() {
        String product = android.os.Build.PRODUCT.toLowerCase();
        String brand = android.os.Build.BRAND.toLowerCase();

        if ((product.startsWith("htc") || (brand.startsWith("htc")))) {
            if (getApiLevel() == VERSION_CODES_JELLY_BEAN) {
                return false;
            }
        }
        
        return true; 
    }
    
    /**
     * The order of the checks decides the result. One device name returns true at any level. Below
     * that, every device at Honeycomb or later returns false, so the brand and board tests further
     * down only ever run below Honeycomb.
     */
    public static boolean needPspWorkaround() {
        if (android.os.Build.DEVICE.equalsIgnoreCase("vivo")) {
            return true;
        }
        
        if (isHoneycomb()) {
            return false;
        }
        
        String product = android.os.Build.PRODUCT.toLowerCase();
		String brand = android.os.Build.BRAND.toLowerCase();
		String device = android.os.Build.DEVICE.toLowerCase();
		String board = android.os.Build.BOARD.toLowerCase();
		// For this family, five named devices are excluded, and one device is excluded from
		// Gingerbread on; every other match returns true.
		if ((product.startsWith("htc") || (brand.startsWith("htc"))) || product.equalsIgnoreCase("inc") || (android.os.Build.DEVICE.equalsIgnoreCase("passion"))) {

			if (android.os.Build.DEVICE.equalsIgnoreCase("hero") || android.os.Build.DEVICE.equalsIgnoreCase("magic") || android.os.Build.DEVICE.equalsIgnoreCase("tatoo")||
					android.os.Build.DEVICE.equalsIgnoreCase("dream") || android.os.Build.DEVICE.equalsIgnoreCase("legend")) {
				return false;				
			}
			
			if (isGingerbread() && android.os.Build.DEVICE.equalsIgnoreCase("passion")) {
				return false;
			}
			
            return true;
        } else if ((brand.startsWith("dell") && android.os.Build.DEVICE.equalsIgnoreCase("streak"))
				|| (!isGingerbread()
				&& (device.contains("milestone2")
				|| board.contains("sholes")
				|| product.contains("sholes")
				||android.os.Build.DEVICE.equalsIgnoreCase("olympus")
				||device.contains("umts_jordan")))
				|| android.os.Build.DEVICE.startsWith("one_touch_990")) {
			return true;
		}		
		
		return false;
    }
    
}
