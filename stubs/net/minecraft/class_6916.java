// Stand-in for DensityFunctionTypes (class_6916, DensityFunctions): references and the vanilla types the data uses.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.stream.DoubleStream;

public final class class_6916 {
	static class_6910 decode(JsonElement j) {
		if (j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber()) return new Constant(j.getAsDouble());
		if (j.isJsonPrimitive()) return new class_7051(class_7655.ref(class_7924.field_41240).decode(j));
		return class_7923.field_41160.method_39673().<class_6910>dispatch("type", f -> f.method_41062().comp_640(), c -> c).decode(j);
	}

	/**
	 * Vanilla registers every density function type, such as interpolated, spline and cache_once.
	 * This stub registers only constant, y_clamped_gradient, noise, add, mul, min and max.
	 */
	static void bootstrap(class_2378<Codec<? extends class_6910>> r) {
		class_2378.method_10230(r, new class_2960("constant"), Constant.CODEC.comp_640());
		class_2378.method_10230(r, new class_2960("y_clamped_gradient"), YGradient.CODEC.comp_640());
		class_2378.method_10230(r, new class_2960("noise"), Noise.CODEC.comp_640());
		for (int op = 0; op < 4; op++) class_2378.method_10230(r, new class_2960(Op.NAMES[op]), Op.CODECS.get(op).comp_640());
	}

	public record class_7051(class_6880<class_6910> comp_468) implements class_6910 {
		public double method_40464(class_6912 pos) { return comp_468.comp_349().method_40464(pos); }

		public class_6910 method_40469(class_6915 v) {
			return v.apply(new class_7051(class_6880.class_6883.of(null, comp_468.comp_349().method_40469(v))));
		}

		public double comp_377() { return comp_468.comp_349().comp_377(); }
		public double comp_378() { return comp_468.comp_349().comp_378(); }

		public class_7243<? extends class_6910> method_41062() {
			throw new UnsupportedOperationException("A reference has no codec of its own");
		}
	}

	public record Constant(double value) implements class_6910 {
		static final class_7243<Constant> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
				Codec.DOUBLE.fieldOf("argument").forGetter(Constant::value)).apply(i, Constant::new)));
		public double method_40464(class_6912 pos) { return value; }
		public class_6910 method_40469(class_6915 v) { return v.apply(this); }
		public double comp_377() { return value; }
		public double comp_378() { return value; }
		public class_7243<? extends class_6910> method_41062() { return CODEC; }
	}

	/** add, mul, min, max of argument1 and argument2. */
	public record Op(int op, class_6910 a, class_6910 b) implements class_6910 {
		static final String[] NAMES = {"add", "mul", "min", "max"};
		static final List<class_7243<Op>> CODECS = List.of(codec(0), codec(1), codec(2), codec(3));

		private static class_7243<Op> codec(int op) {
			return class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
					class_6910.field_37059.fieldOf("argument1").forGetter(Op::a),
					class_6910.field_37059.fieldOf("argument2").forGetter(Op::b)).apply(i, (a, b) -> new Op(op, a, b))));
		}

		private double f(double x, double y) {
			return switch (op) {
				case 0 -> x + y;
				case 1 -> x * y;
				case 2 -> Math.min(x, y);
				default -> Math.max(x, y);
			};
		}

		public double method_40464(class_6912 pos) { return f(a.method_40464(pos), b.method_40464(pos)); }
		public class_6910 method_40469(class_6915 v) { return v.apply(new Op(op, a.method_40469(v), b.method_40469(v))); }

		/** Every op here is monotone or bilinear in each argument, so the bounds are at the corners. */
		private DoubleStream corners() {
			return DoubleStream.of(f(a.comp_377(), b.comp_377()), f(a.comp_377(), b.comp_378()), f(a.comp_378(), b.comp_377()), f(a.comp_378(), b.comp_378()));
		}

		public double comp_377() { return corners().min().getAsDouble(); }
		public double comp_378() { return corners().max().getAsDouble(); }
		public class_7243<? extends class_6910> method_41062() { return CODECS.get(op); }
	}

	/** from_value at from_y to to_value at to_y, linear between, clamped outside. */
	public record YGradient(int fromY, int toY, double fromValue, double toValue) implements class_6910 {
		/**
		 * Vanilla's codec range-checks from_y, to_y and both values; this one accepts any number.
		 */
		static final class_7243<YGradient> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
				Codec.INT.fieldOf("from_y").forGetter(YGradient::fromY), Codec.INT.fieldOf("to_y").forGetter(YGradient::toY),
				Codec.DOUBLE.fieldOf("from_value").forGetter(YGradient::fromValue), Codec.DOUBLE.fieldOf("to_value").forGetter(YGradient::toValue)
		).apply(i, YGradient::new)));

		public double method_40464(class_6912 pos) {
			double t = Math.max(0, Math.min(1, (pos.comp_372() - fromY) / (double) (toY - fromY)));
			return fromValue + t * (toValue - fromValue);
		}

		public class_6910 method_40469(class_6915 v) { return v.apply(this); }
		public double comp_377() { return Math.min(fromValue, toValue); }
		public double comp_378() { return Math.max(fromValue, toValue); }
		public class_7243<? extends class_6910> method_41062() { return CODEC; }
	}

	public record Noise(class_6910.class_7270 noise, double xzScale, double yScale) implements class_6910 {
		static final class_7243<Noise> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
				class_6910.class_7270.field_38248.fieldOf("noise").forGetter(Noise::noise),
				Codec.DOUBLE.fieldOf("xz_scale").forGetter(Noise::xzScale), Codec.DOUBLE.fieldOf("y_scale").forGetter(Noise::yScale)
		).apply(i, Noise::new)));

		public double method_40464(class_6912 p) {
			return noise.method_42356(p.comp_371() * xzScale, p.comp_372() * yScale, p.comp_373() * xzScale);
		}

		public class_6910 method_40469(class_6915 v) { return v.apply(new Noise(v.method_42358(noise), xzScale, yScale)); }
		/**
		 * The bounds are fixed at -2 and 2 here. Vanilla takes them from the bound noise's maximum
		 * value and uses 2 only while no noise is bound.
		 */
		public double comp_377() { return -2; }
		public double comp_378() { return 2; }
		public class_7243<? extends class_6910> method_41062() { return CODEC; }
	}
}
