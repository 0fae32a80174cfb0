// Stand-in for AquiferSampler (class_6350, Aquifer): what fills open space: water below sea level, air above.
package net.minecraft;

public interface class_6350 {
	class_2680 method_38317(class_6910.class_6912 pos, double density);

	boolean method_38319();

	final class class_5832 implements class_6350 {
		private static final class_2680 AIR = class_2246.field_10124.method_9564();
		private final class_6568 field_34578;
		private final int seaLevel;
		private final class_2680 fluid;
		private boolean field_28820;

		public class_5832(class_6568 sampler, int seaLevel, class_2680 fluid) {
			field_34578 = sampler;
			this.seaLevel = seaLevel;
			this.fluid = fluid;
		}

		/** Null where the density is solid (the caller places its default block). */
		public class_2680 method_38317(class_6910.class_6912 pos, double density) {
			field_28820 = density <= 0 && pos.comp_372() < seaLevel;
			return density > 0 ? null : field_28820 ? fluid : AIR;
		}

		public boolean method_38319() {
			return field_28820;
		}
	}
}
