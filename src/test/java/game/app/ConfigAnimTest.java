package game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constant.Define;
import constant.enums.Qudao;
import library.animation.Animation;
import system.file.FileManager;

/** Each channel's shipped .anim holds every module Config reads, without its null checks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAnimTest {
	@After
	public void restoreChannel() {
		Define.currentQuDao = Qudao.MAIN;
	}

	@Test
	public void everyChannelAnimHasTheConfigModules() {
		FileManager.setContext(RuntimeEnvironment.getApplication());
		String[] files = {"start800.anim", "guangdangwang.anim", "longhu.anim", "xuzhougd.anim"};
		// KUANSHAN reads the cancel button (139), which the others skip.
		Qudao[] channels = {Qudao.KUANSHAN, Qudao.GUANDANWANG, Qudao.LONGHU, Qudao.XUZHOU};
		for (int i = 0; i < files.length; i++) {
			Define.currentQuDao = channels[i];
			Animation anim = new Animation(files[i]);
			Config.isLoadAnim = false;
			Config.isLoadGameAnim = false;
			Config.loadAnim(anim);
			Config.loadGameAnim(anim);
			// read with a null check by Config, so absence would pass unnoticed there
			assertNotNull(files[i], anim.getModule(Config.ANIM_GAME, 0, 622, 0));
			assertNotNull(files[i], anim.getModule(Config.ANIM_LOAD, 0, 139, 0));
			assertEquals(files[i], anim.getModule(Config.ANIM_GAME, 0, 212, 3).x, Config.Game_LeftHead_X);
		}
	}
}
