// Stand-in for DFU's Function5.
package com.mojang.datafixers.util;

public interface Function5<T1, T2, T3, T4, T5, R> {
	R apply(T1 a, T2 b, T3 c, T4 d, T5 e);
}
