/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.meizu.advertise.config;

public class TitleConfig {
}
