// Stand-in for Distant Horizons' block-state wrapper (BlockStateWrapper): one interned wrapper per block state.
package com.seibel.distanthorizons.common.wrappers.block;

import com.seibel.distanthorizons.core.wrapperInterfaces.block.IBlockStateWrapper;
import com.seibel.distanthorizons.core.wrapperInterfaces.world.ILevelWrapper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2680;

public final class BlockStateWrapper implements IBlockStateWrapper {
	private static final Map<class_2680, BlockStateWrapper> ALL = new ConcurrentHashMap<>();
	public final class_2680 blockState;

	private BlockStateWrapper(class_2680 state) { blockState = state; }

	public static BlockStateWrapper fromBlockState(class_2680 state, ILevelWrapper level) {
		return ALL.computeIfAbsent(state, BlockStateWrapper::new);
	}
}
