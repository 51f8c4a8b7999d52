/* Stand-in for the cocos2d-x game's native library libcocos2dcpp.so: empty, so that
 * System.loadLibrary("cocos2dcpp") finds a real shared library to load. */
