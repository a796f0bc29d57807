/*
 * Builds a random permutation of 0..len-1 with one forward Fisher–Yates pass, and finds the
 * position of a value by linear scan.
 */
package app.util2;

import java.util.Random;

public class IndexShuffler {

	/**
	 * 返回一组乱序的整数, 也是随机数
	 * 
	 * @param len
	 *            数量
	 */
	public static int[] shuffledIndices(int len) {
		int[] indices = new int[len];

		// initialize
		for (int i = 0; i < len; i++) {
			indices[i] = i;
		}
		Random random = new Random();
		for (int i = 0; i < len; i++) {
			// j is drawn from i..len-1, so each remaining value is equally likely to land at i;
			// for len 3, i=0 picks from {0,1,2}.
			int j = i + random.nextInt(len - i);
			int tmp = indices[i];
			indices[i] = indices[j];
			indices[j] = tmp;
		}
		return indices;
	}

	/**
	 * 返回索引位置,搜索不到返回-1
	 * 
	 * @param indices
	 *            源数据
	 * @param t
	 *            目标数据
	 */
	public static int indexOf(int[] indices, int t) {
		for (int i = 0; i < indices.length; i++) {
			if (indices[i] == t) {
				return i;
			}
		}
		return -1;
	}
}
