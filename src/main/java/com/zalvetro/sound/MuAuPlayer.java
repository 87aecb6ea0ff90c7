/*
 * Plays looping background music through a MediaPlayer and short sound effects through a
 * SoundPool, all held in static state shared by every caller. loadMAData builds the pool, loads 21
 * clips under keys 0 to 20 and moves muauStatus from DIS to LOAD. The effect methods, mupStop and
 * disMAData act only in LOAD, while mupStart depends on IS_SoundMU instead. disMAData stops and
 * frees everything and returns the status to DIS. makeSound switches the global sound flag:
 * turning it on loads the clips and resumes the last track, and turning it off stops the music and
 * all effects.
 */
package com.zalvetro.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import fighter.King.ace.fighter.MainActivity;
import fighter.King.ace.fighter.R;

public class MuAuPlayer {	
	
	// 音频管理
	static SoundPool aup;
	/**
	 * Maps effect key 0 to 20 to the sample ID returned by SoundPool.load; it is null before
	 * loadMAData and again after disMAData.
	 */
	static SparseIntArray aupm;
	/**
	 * Maps an effect key to the stream ID of its latest play; replaying a key overwrites the
	 * entry, so only its newest stream can be paused or stopped.
	 */
	static SparseIntArray aups=new SparseIntArray();
	// 音乐管理
	static MediaPlayer mup;
	/**是否有声音**/
	public static boolean IS_SoundMU = true;
	/**上次所播放的音乐**/
	public static int lastId=-1;
	public final String LOGKEY="MuAuPlayer";
	/**当前状态**/
	public static int muauStatus=MUAU.DIS;
	/**音乐数组,数字对应资源识别代码**/
	public static int[] musicID={R.raw.music_0, R.raw.music_1};
	/**引用**/
	public static MuAuPlayer muaup=new MuAuPlayer();
	/**
	 * 音乐音效类
	 */
	public MuAuPlayer(){
		// Each new instance replaces the static muaup reference.
		muaup=this;
		volume = 1.0f;
	}
	/**
	 * 设置有无声音
	 * @param r
	 */
	public static void makeSound(boolean r){
		IS_SoundMU=r;
		if(r){
			// Clips are loaded before the music resumes; a repeated call finds LOAD and skips
			// loading.
			loadMAData();
			/**打开声音重新播放**/
			mupStart(lastId);
		}else{
			mupStop();
			aupStopAll();
		}
	}
	/**
	 * 音效音量
	 */
	private static float volume = 1;
	/**
	 * 播放音乐
	 * @param id
	 */
	public static void mupStart(int id){
		if(IS_SoundMU){
			// -1 means no track has played yet, so the first makeSound(true) starts musicID[0].
			if(id==-1)id=0;
			// The player is rebuilt only when the track changes or none exists, so repeating the
			// current id leaves it playing.
			if(lastId!=id||mup==null){
				lastId = id;
				if(mup!=null) mup.release();
				mup=null;
				mup = MediaPlayer.create(MainActivity.activity, musicID[id]);
				mup.setLooping(true);
				mup.start();
			}
		}
	}
	/**
	 * 停止音乐
	 */
	public static void mupStop(){
		// Only a playing player is stopped and released here; a paused one stays allocated until
		// disMAData.
		if(muauStatus==MUAU.LOAD){
			if(mup!=null&&mup.isPlaying()){
				mup.stop();
				mup.release();
				mup=null;
			}
		}
	}
	/**
	 * 播放音效
	 * @param id
	 * @param b
	 */
	public static void aupStart(int id, boolean b){
		if(muauStatus==MUAU.LOAD){
			// Plays at the stored volume on both channels with priority 1, no loop (0) and normal
			// rate 1.0.
			if(aup!=null)aups.put(id, aup.play(aupm.get(id), volume, volume, 1, 0, 1.0f));
		}    
	}
	/**
	 * 停止音效
	 * @param id
	 */
	public static void aupStop(int id){
		if(muauStatus==MUAU.LOAD){
			if(aup!=null) aup.pause(aups.get(id));
		}  
	}
	public static void aupStopAll(){
		if(muauStatus==MUAU.LOAD){
			for(int i=0;i<aups.size();i++){
				// aups is not cleared here, so its entries stay until disMAData.
				aup.stop(aups.valueAt(i));
			}
		}
		
	}
	public static void loadMAData(){
		if(muauStatus==MUAU.DIS){
			// Allows up to 10 simultaneous streams on the music stream.
			aup = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
			aupm = new SparseIntArray();
			aupm.put(0, aup.load(MainActivity.activity, R.raw.sound_0, 1));
			aupm.put(1, aup.load(MainActivity.activity, R.raw.sound_1, 1));
			aupm.put(2, aup.load(MainActivity.activity, R.raw.sound_2, 1));
			aupm.put(3, aup.load(MainActivity.activity, R.raw.sound_3, 1));
			aupm.put(4, aup.load(MainActivity.activity, R.raw.sound_4, 1));
			aupm.put(5, aup.load(MainActivity.activity, R.raw.sound_5, 1));
			aupm.put(6, aup.load(MainActivity.activity, R.raw.sound_6, 1));
			aupm.put(7, aup.load(MainActivity.activity, R.raw.sound_7, 1));
			aupm.put(8, aup.load(MainActivity.activity, R.raw.sound_8, 1));
			aupm.put(9, aup.load(MainActivity.activity, R.raw.sound_9, 1));
			aupm.put(10, aup.load(MainActivity.activity, R.raw.sound_10, 1));
			aupm.put(11, aup.load(MainActivity.activity, R.raw.sound_11, 1));
			aupm.put(12, aup.load(MainActivity.activity, R.raw.sound_12, 1));
			aupm.put(13, aup.load(MainActivity.activity, R.raw.sound_13, 1));
			aupm.put(14, aup.load(MainActivity.activity, R.raw.sound_14, 1));
			aupm.put(15, aup.load(MainActivity.activity, R.raw.sound_15, 1));
			aupm.put(16, aup.load(MainActivity.activity, R.raw.sound_16, 1));
			aupm.put(17, aup.load(MainActivity.activity, R.raw.sound_17, 1));
			aupm.put(18, aup.load(MainActivity.activity, R.raw.sound_18, 1));
			aupm.put(19, aup.load(MainActivity.activity, R.raw.sound_19, 1));
			aupm.put(20, aup.load(MainActivity.activity, R.raw.sound_20, 1));
			muauStatus=MUAU.LOAD;
		}
	}
	/**
	 * 释放资源
	 */
	public static void disMAData(){
		if(muauStatus==MUAU.LOAD){
			mupStop();
			aupStopAll();
			// Releases a player that mupStop skipped because it was not playing.
			if(mup!=null) mup.release();
			mup=null;
			aup.release();
			aup=null;
			aups.clear();
			aupm.clear();
			aupm=null;
			muauStatus=MUAU.DIS;
		}
		
	}
}
