// Stand-in for React Native's IllegalViewOperationException.
package com.facebook.react.uimanager;

/**
 * Takes no message here, unlike React Native's, whose constructors do.
 */
public class IllegalViewOperationException extends RuntimeException {
}
