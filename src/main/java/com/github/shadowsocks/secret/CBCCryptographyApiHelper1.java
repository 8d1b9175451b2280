/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.github.shadowsocks.secret;

public abstract class CBCCryptographyApiHelper1 {
}
