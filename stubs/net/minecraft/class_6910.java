// Stand-in for DensityFunction (class_6910): a value per block position, with its codec and context types.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_6910 {
	/** A number is a constant, a string a reference (read by the data loader), an object a type of field_41160. */
	Codec<class_6910> field_37059 = class_6916::decode;
	double method_40464(class_6912 pos);
	default void method_40470(double[] densities, class_6911 applier) { applier.method_40478(densities, this); }
	class_6910 method_40469(class_6915 visitor);
	double comp_377();
	double comp_378();
	class_7243<? extends class_6910> method_41062();

	interface class_6912 {
		int comp_371();
		int comp_372();
		int comp_373();
	}

	record class_6914(int comp_371, int comp_372, int comp_373) implements class_6912 {
	}

	interface class_6911 {
		class_6912 method_40477(int index);

		default void method_40478(double[] densities, class_6910 f) {
			for (int i = 0; i < densities.length; i++) densities[i] = f.method_40464(method_40477(i));
		}
	}

	interface class_6915 {
		class_6910 apply(class_6910 f);
		default class_7270 method_42358(class_7270 noise) { return noise; }
	}

	/** Noise parameters and, once bound by a class_7138, their sampler. */
	record class_7270(class_6880<class_5216.class_5487> noiseData, class_5216 comp_663) {
		public static final Codec<class_7270> field_38248 = j -> new class_7270(class_7655.ref(class_7924.field_41244).decode(j), null);
		public double method_42356(double x, double y, double z) { return comp_663 == null ? 0 : comp_663.method_27406(x, y, z); }
	}
}
