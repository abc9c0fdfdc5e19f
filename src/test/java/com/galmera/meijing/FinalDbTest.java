package com.galmera.meijing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmera.meijing.application.MyApplication;
import com.galmera.meijing.model.User;
import com.galmera.meijing.utils.GsonTools;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

	@Test
	public void keepsUserAcrossSaveFindAllUpdateDeleteAll() {
		FinalDb db = MyApplication.getDb();
		User user = GsonTools.getVo("{\"cid\":\"10001\",\"username\":\"13800000000\",\"lc\":\"张三\"}", User.class);
		db.save(user);
		User stored = db.findAll(User.class).get(0);
		assertEquals("10001", stored.getCid());
		assertEquals("张三", stored.getLc());

		stored.setLc("李四");
		db.update(stored);
		assertEquals("李四", db.findAll(User.class).get(0).getLc());
		assertEquals(1, db.findAll(User.class).size());

		db.deleteAll(User.class);
		assertTrue(db.findAll(User.class).isEmpty());
	}
}
