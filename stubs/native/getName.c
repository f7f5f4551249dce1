/* Stand-in for the native library "getName" that com.zalneren.LiveStore loads: it holds no code, since LiveStore calls nothing in it. */
