/*
 * Works out which key codes a phone uses for its soft keys, so that key handling can recognise
 * left and right soft-key presses. The constructor first tags the platform, either from the
 * microedition.platform system property or by probing for vendor-specific classes. It then picks
 * each soft-key code from that tag, on some platforms by asking the canvas for key names and
 * searching them for SOFT, LEFT, RIGHT or a digit. Detection runs once and fills two public final
 * fields, and any failure falls back to a fixed default code.
 */
package com.rennevex;

import javax.microedition.lcdui.Canvas;

/**
 * <p>Platform dependant key code detection utility.</p>
 * 
 * <p>Can detect:<ul>
 * <li>The current mobile phone platform (vendor).</li>
 * <li>The key codes of the soft keys.</li>
 * </ul></p>
 *
 */
public final class PlatformKeys {
	
	/**
	 * Used only to query key names while the constructor runs.
	 */
	private final Canvas canvas;
    /**
     * Holds one of the tags below and is assigned before either detector runs, since both branch
     * on it.
     */
    private final String platform;
    
    /**
     * Tags are compared only with equals; their text is internal and never shown.
     */
    private static String platformMotorola = "motorola";
    private static String platformNokia = "nokia";
    private static String platformSonyEricsson = "SE";
    private static String platformSiemens = "siemens";
    private static String platformSamsung = "samsung";
    private static String platformLg = "LG";
    private static String platformUnknown = "NA";
    
    
    /**
     * Fixed at construction; KeyState compares its stored key code against these to recognise
     * soft-key presses.
     */
    public final int softKeyLeft, softKeyRight;
    
    /**
     * The only way to build an instance, as the constructor is private; each call repeats the full
     * detection.
     */
    public static PlatformKeys create(Canvas c) {
    	return new PlatformKeys(c);
    }
    
    private PlatformKeys(Canvas c) {
    	canvas = c;
    	// Must come before the two detectors, which read platform.
    	platform = detectPlatform();
    	softKeyLeft = detectLeftSoftKey();
    	softKeyRight = detectRightSoftKey();
    }
    
    /**
     * <p>Platform detection.</p>
     * 
     * @return a constant string specifying the current platform.
     */
    private static String detectPlatform() {
        try {
            // If the property is absent, indexOf on null throws, the catch swallows it, and
            // detection falls through to class probing.
            final String property = System.getProperty("microedition.platform");
            if (-1 != property.indexOf("Nokia")) {
            	return platformNokia;
            } else if (-1 != property.indexOf("SonyEricsson")) {
            	return platformSonyEricsson;
            }
        } catch (final Throwable t) {
        	
        }
    	// Class.forName throws when a class is missing, so the first class found decides the tag
    	// and the probe order sets the priority; if none is found the tag is the unknown one.
    	try {
            Class.forName("com.samsung.util.Vibration");
            return platformSamsung;
        } catch (Throwable t) {
            try {
                Class.forName("com.motorola.multimedia.Vibrator");
                return platformMotorola;
            } catch (Throwable t2) {
                try {
                    Class.forName("com.motorola.graphics.j3d.Effect3D");
                    return platformMotorola;
                } catch (Throwable t3) {
                    try {
                        Class.forName("com.motorola.multimedia.Lighting");
                        return platformMotorola;
                    } catch (Throwable t4){
                        try {
                            Class.forName("com.motorola.multimedia.FunLight");
                            return platformMotorola;
                        } catch (Throwable t5){
                            try {
                                Class.forName("com.siemens.mp.io.File");
                                return platformSiemens;
                            } catch (Throwable t6) {
                                try {
                                    Class.forName("mmpp.media.MediaPlayer");
                                    return platformLg;
                                } catch (Throwable t7){
                                    try {
                                        Class.forName("mmpp.phone.Phone");
                                        return platformLg;
                                    } catch (Throwable t8){
                                        try {
                                            Class.forName("mmpp.lang.MathFP");
                                            return platformLg;
                                        } catch (Throwable t12){
                                            try {
                                                Class.forName("mmpp.media.BackLight");
                                                return platformLg;
                                            } catch (Throwable t16){
                                                return platformUnknown;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Detect the most likely key code for the left soft key for the current platform.
     * 
     * @return the detected (integer) key code for the left soft key.
     */
    private int detectLeftSoftKey(){
        try {
        	if (platform.equals(platformMotorola)) {
        		
                // Each name defaults to the empty string, so a code the canvas rejects matches
                // none of the tests below.
                String n1 = "";
                try {
                    n1 = this.canvas.getKeyName(-21).toUpperCase();
                } catch (IllegalArgumentException e) { }
        
                String n2 = "";
                try {
                    n2 = this.canvas.getKeyName(21).toUpperCase();
                } catch (IllegalArgumentException e) { }
        
                String n3 = "";
                try {
                    n3 = this.canvas.getKeyName(-20).toUpperCase();
                } catch (IllegalArgumentException e) { }
                
                // Digit tests on all three names come before the LEFT tests; e.g. n1 = "LEFT SOFT"
                // and n2 = "SOFT1" gives 21, because n1 lacks the digit and the digit test on n2
                // is reached first.
                if((n1.indexOf("SOFT") >= 0) && (n1.indexOf("1") >= 0)){
                	// 1st option
                	return -21;
                } else if((n2.indexOf("SOFT") >= 0) && (n2.indexOf("1") >= 0)){
                	// 2nd option
                	return 21;
                } else if((n3.indexOf("SOFT") >= 0) && (n3.indexOf("1") >= 0)){
                	// 3rd option
                	return -20;
                } else if((n1.indexOf("SOFT") >= 0) && (n1.indexOf("LEFT") >= 0)){
                	// 1st option (overwrite)
                	return -21;
                } else if((n2.indexOf("SOFT") >= 0) && (n2.indexOf("LEFT") >= 0)){
                	// 2nd option (overwrite)
                	return 21;
                } else if((n3.indexOf("SOFT") >= 0) && (n3.indexOf("LEFT") >= 0)){
                	// 3rd option (overwrite)
                	return -20;
                } else {
                	// no option works, choose default
                	return -21;
                }
                
        	} else if(platform.equals(platformNokia)){
            	// Fixed codes per platform; any platform not listed here, including the unknown
            	// tag, reaches the default after the try.
            	return -6;
            } else if(platform.equals(platformSamsung)){
            	return -6;
            } else if(platform.equals(platformSiemens)){
            	return -1;
            } else if(platform.equals(platformSonyEricsson)) {
            	return -6;
            }
        } catch (Throwable t) {}
        
        // the most common left soft key code
        return -6;
    }
    
    /**
     * Mirrors detectLeftSoftKey but searches for the digit 2 or 4 or RIGHT, and falls back to -7.
     */
    private int detectRightSoftKey() {
    	try {
            if(platform.equals(platformMotorola)){
            	
    	    		// As in the left-key search, a rejected code leaves its name empty and
    	    		// unmatched.
    	    		String n2 = "";
                    try {
                        n2 = this.canvas.getKeyName(21).toUpperCase();
                    } catch (IllegalArgumentException e) { }
            	    String n21 = "";
                    try {
                        n21 = this.canvas.getKeyName(-22).toUpperCase();
                    } catch (IllegalArgumentException e) { }
            		String n22 = "";
                    try {
                        n22 = this.canvas.getKeyName(22).toUpperCase();
                    } catch (IllegalArgumentException e) { }
    	            
    	                // Digit tests on all three names come before the RIGHT tests; when nothing
    	                // matches the result is -7, the same as the general default.
    	                if((n21.indexOf("SOFT") >= 0) && (n21.indexOf("2") >= 0)){
    	                	// 1st option
    	                	return -22;
    	                } else if((n2.indexOf("SOFT") >= 0) && (n2.indexOf("2") >= 0)){
    	                	// 2nd option
    	                	return -22;
    	                } else if((n22.indexOf("SOFT") >= 0) && (n22.indexOf("2") >= 0)){
    	                	// 3rd option
    	                	return 22;
    	                } else if((n21.indexOf("SOFT") >= 0) && (n21.indexOf("RIGHT") >= 0)){
    	                	// n option
    	                	return -21;
    	                } else if((n2.indexOf("SOFT") >= 0) && (n2.indexOf("RIGHT") >= 0)){
    	                	// n option
    	                	return 22;
    	                } else if((n22.indexOf("SOFT") >= 0) && (n22.indexOf("RIGHT") >= 0)){
    	                	// n option
    	                	return -22;
    	                }else {
    	                	// no option works, choose default
    	                	return -7;
    	                }
            } else if(platform.equals(platformNokia)){
            	return -7;
            } else if(platform.equals(platformSamsung)){
            	return -7;
            } else if(platform.equals(platformSiemens)){
            	// This query has no local catch, so a rejected code ends in the outer catch, which
            	// returns -7.
            	String n = this.canvas.getKeyName(-4).toUpperCase();
            	
            	//siemens options
				if (n.indexOf("SOFT") >= 0) {
					// Only a name containing SOFT together with 4 or RIGHT yields -4; e.g. "SOFT
					// 4" gives -4 and "SOFT" alone gives -7.
					if ((n.indexOf("4") >= 0)) {
						return -4;
					} else if ((n.indexOf("RIGHT") >= 0)) {
						return -4;
					} else {
						return -7;
					}
				} else {
					return -7;
				}
            } else if(platform.equals(platformSonyEricsson)) {
            	return -7;
            } else if(platform.equals(platformUnknown)){
            	// The first code named as a right soft key is the result; a key name that throws
            	// ends the scan through the outer catch, which returns -7.
            	for (int x = -125; x <= 125; x++) {
    				
    				// Zero is skipped by moving to 1, which is tested, and the loop increment then
    				// continues at 2, so each nonzero code in the range is tried once.
    				if (x == 0) x++;
    				String n = this.canvas.getKeyName(x).toUpperCase();
    				if (n.indexOf("SOFT") >= 0) {
    					if ((n.indexOf("2") >= 0) || (n.indexOf("4") >= 0)) {
    						return x;
    					} else if ((n.indexOf("RIGHT") >= 0)) {
    						return x;
    					}
    				}
				}
            	// Reached when no code from -125 to 125 has a matching name.
            	return -7;
            }
        } catch (Throwable t) {
        }

        // the most common right soft key code
		return -7;
	}
}
