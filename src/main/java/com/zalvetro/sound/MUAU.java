package com.zalvetro.sound;

/**
 * 音乐音效的状态
 */
public class MUAU {
	/**资源已释放**/
	public static final int DIS = 0;
	/**资源已加载**/
	public static final int LOAD = 1;
}
