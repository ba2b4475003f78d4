/*
 * Works out, once at class load, which handset family the app runs on, and fills the KEY_ fields
 * with that family's raw key codes. Detection first tries the microedition.platform property, then
 * probes for vendor-specific classes with Class.forName and stops at the first match.
 * toCommandCode turns a raw key code into the fixed command codes that the screens switch on: 1000
 * left soft, 2000 right soft, 3000 fire, 4000 clear, 5000 up, 6000 down, 7000 left, 8000 right.
 */
package unnamed;

public final class KeyMapper {

    public static int PLATFORM_NOKIA = 1;

    public static int PLATFORM_SONY_ERICSSON = 2;

    public static int PLATFORM_MOTOROLA = 3;

    public static int PLATFORM_SAMSUNG = 4;

    public static int PLATFORM_MMPP = 5;

    /**
     * -1 means not yet detected. After the static block it always holds one of the five PLATFORM_
     * values.
     */
    public static int platform = -1;

    public static int KEY_SOFT_LEFT;

    public static int KEY_SOFT_RIGHT;

    public static int KEY_FIRE;

    public static int KEY_CLEAR;

    public static int KEY_UP;

    public static int KEY_DOWN;

    public static int KEY_LEFT;

    public static int KEY_RIGHT;

  static {
        // Detect the handset vendor from the platform name or from vendor-specific classes
        platform = -1;
        String platformName = System.getProperty("microedition.platform");
        if (platformName != null) {
            // Lower-casing makes the substring checks case-insensitive, so any capitalisation of
            // the vendor name in the property matches.
            platformName = platformName.toLowerCase();
            if (platformName.indexOf("nokia") != -1) {
                platform = PLATFORM_NOKIA;
            } else if (platformName.indexOf("sonyericsson") != -1) {
                platform = PLATFORM_SONY_ERICSSON;
            }
        }

        if (platform == -1) {
            // Each probe only asks whether a class exists. ClassNotFoundException means the class
            // is absent, and detection moves on.
            try {
                Class.forName("com.samsung.util.Vibration");
                platform = PLATFORM_SAMSUNG;
            } catch (ClassNotFoundException ex5) {
            }
        }

        if (platform == -1) {
            try {
                Class.forName("com.motorola.multimedia.Vibrator");
                platform = PLATFORM_MOTOROLA;
            } catch (ClassNotFoundException ex1) {
                // The nested tries check alternative classes in turn, so any one of them being
                // present is enough.
                try {
                    Class.forName("com.motorola.graphics.j3d.Effect3D");
                    platform = PLATFORM_MOTOROLA;
                } catch (ClassNotFoundException ex2) {
                    try {
                        Class.forName("com.motorola.multimedia.Lighting");
                        platform = PLATFORM_MOTOROLA;
                    } catch (ClassNotFoundException ex3) {
                        try {
                            Class.forName("com.motorola.multimedia.FunLight");
                            platform = PLATFORM_MOTOROLA;
                        } catch (ClassNotFoundException ex4) {
                        }
                    }
                }
            }
        }

        if (platform == -1) {
            try {
                Class.forName("mmpp.media.MediaPlayer");
                platform = PLATFORM_MMPP;
            } catch (ClassNotFoundException ex1) {
                try {
                    Class.forName("mmpp.phone.Phone");
                    platform = PLATFORM_MMPP;
                } catch (ClassNotFoundException ex2) {
                    try {
                        Class.forName("mmpp.lang.MathFP");
                        platform = PLATFORM_MMPP;
                    } catch (ClassNotFoundException ex3) {
                        try {
                            Class.forName("mmpp.media.BackLight");
                            platform = PLATFORM_MMPP;
                        } catch (ClassNotFoundException ex4) {
                        }
                    }
                }
            }
        }

        // An undetected platform is set to PLATFORM_NOKIA here and shares this code set. Every
        // platform value reaches one of the three branches, so all KEY_ fields get assigned.
        if (platform == -1 || platform == PLATFORM_NOKIA || platform == PLATFORM_SONY_ERICSSON || platform == PLATFORM_SAMSUNG) {
            if (platform == -1) {
                platform = PLATFORM_NOKIA;
            }

            KEY_SOFT_LEFT = -6;
            KEY_SOFT_RIGHT = -7;
            KEY_FIRE = -5;
            KEY_CLEAR = -8;
            KEY_UP = -1;
            KEY_DOWN = -2;
            KEY_LEFT = -3;
            KEY_RIGHT = -4;
        } else if (platform == PLATFORM_MOTOROLA) {
            KEY_SOFT_LEFT = -21;
            KEY_SOFT_RIGHT = -22;
            KEY_FIRE = -20;
            KEY_CLEAR = -8;
            KEY_UP = -1;
            KEY_DOWN = -6;
            KEY_LEFT = -2;
            KEY_RIGHT = -5;
        } else if (platform == PLATFORM_MMPP) {
            KEY_SOFT_LEFT = -202;
            KEY_SOFT_RIGHT = -203;
            KEY_FIRE = -5;
            KEY_CLEAR = -8;
            KEY_UP = -1;
            KEY_DOWN = -2;
            KEY_LEFT = -3;
            KEY_RIGHT = -4;
        }

    }

    /**
     * Compares the key against the detected codes in order and returns the command code of the
     * first match. A key that matches none, such as a digit key, comes back unchanged. Example: on
     * the default set, raw -5 equals KEY_FIRE and yields 3000, while on the PLATFORM_MOTOROLA set
     * -5 is KEY_RIGHT and yields 8000.
     */
    public static int toCommandCode(int keyCode) {
        if (keyCode == KEY_SOFT_LEFT) {
            keyCode = 1000;
        } else if (keyCode == KEY_SOFT_RIGHT) {
            keyCode = 2000;
        } else if (keyCode == KEY_FIRE) {
            keyCode = 3000;
        } else if (keyCode == KEY_LEFT) {
            keyCode = 7000;
        } else if (keyCode == KEY_RIGHT) {
            keyCode = 8000;
        } else if (keyCode == KEY_UP) {
            keyCode = 5000;
        } else if (keyCode == KEY_DOWN) {
            keyCode = 6000;
        } else if (keyCode == KEY_CLEAR) {
            keyCode = 4000;
        }

        return keyCode;
    }
}
