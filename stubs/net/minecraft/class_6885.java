// Stand-in for RegistryEntryList (class_6885, HolderSet): a list of holders.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {
	static <T> class_6885<T> of(List<class_6880<T>> list) { return list::iterator; }

	static <T> Codec<class_6885<T>> codec(Codec<class_6880<T>> ref) { return j -> of(ref.listOf().decode(j)); }
}
