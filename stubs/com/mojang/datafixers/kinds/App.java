// Stand-in for DFU's App: a type-constructor marker.
package com.mojang.datafixers.kinds;

public interface App<F, A> {}
