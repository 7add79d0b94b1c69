package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x JavaScript engine: the script it is handed is printed to standard
 * output instead of being run.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Cocos2d-x runs the script in its JavaScript engine, but here nothing is evaluated.
        System.out.println(script);
    }
}
