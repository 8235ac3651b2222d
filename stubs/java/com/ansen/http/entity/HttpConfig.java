// Stand-in for the ansen http library (not served by any registry): only the members this app calls.
package com.ansen.http.entity;

/** The library's default settings; the app sets none and makes no call through the library. */
public class HttpConfig {
}
