/*
 * Declares a public class with no members, so it holds no state or behaviour.
 */
package com.CalneDor.implemete.CalneDorApi;

public class SubFunction {}
