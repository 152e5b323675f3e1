/*
 * Declares a public class with no members, so it holds no state or behaviour.
 */
package com.CalneDor.CalneDorApi;

public class ChangLog {}
