/*
 * Declares an empty class with no fields or methods.
 */
package com.syvorix.lib360net.ResumeFromBreakPoint;

public class RFBPDebugFounction {
}
