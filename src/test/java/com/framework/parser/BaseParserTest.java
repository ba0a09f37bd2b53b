/*
 * Feeds response texts in the stat, msg and data form to four of the app's parsers, all BaseParser
 * subclasses, and checks how each shape of data ends up in the BaseResponseEntity. The shapes are
 * an object, an empty string, a paged object with total and info, an array, a plain string, a stat
 * other than 1, and text that is not JSON. It runs as plain JUnit, with no Robolectric runner.
 */
package com.framework.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnovex.basketballgame.GameInfo;
import com.elnovex.basketballgame.domain.TeamDao;
import com.elnovex.basketballgame.http.parser.CommonParser;
import com.elnovex.basketballgame.http.parser.GameInfoParser;
import com.elnovex.basketballgame.http.parser.GuanliParser;
import com.elnovex.basketballgame.http.parser.VersionParser;
import com.elnovex.basketballgame.http.response.VersionRs;
import com.framework.bean.BaseResponseEntity;

import org.junit.Test;

/** The {stat, msg, data} envelope rules, through the app's own parsers. */
public class BaseParserTest {

	@Test
	public void objectDataBecomesTheDomain() throws Exception {
		// The text starts with a byte-order mark, which the parser has to get past before it reads
		// the JSON.
		BaseResponseEntity<VersionRs> r = new VersionParser()
				.parseJSON("\ufeff{\"stat\":1,\"msg\":\"succ\",\"data\":{\"versions\":\"2.0\",\"url\":\"/app.apk\"}}");
		assertTrue(r.getState());
		assertEquals("2.0", r.getSingleDomain().versions);
		assertEquals("/app.apk", r.getSingleDomain().url);
	}

	@Test
	public void emptyDataSucceedsWithoutDomain() throws Exception {
		// An empty data string still counts as success, but msg is replaced by the parser's
		// no-data text (无数据) and no domain object is made.
		BaseResponseEntity<VersionRs> r = new VersionParser().parseJSON("{\"stat\":1,\"msg\":\"succ\",\"data\":\"\"}");
		assertTrue(r.getState());
		assertEquals("无数据", r.getMsg());
		assertNull(r.getSingleDomain());
	}

	@Test
	public void pagedDataGivesTotalAndInfo() throws Exception {
		// Paged data is an object: its total goes to getTotalsize and its info array becomes the
		// list, here 42 and two games.
		BaseResponseEntity<GameInfo> r = new GameInfoParser().parseJSON(
				"{\"stat\":1,\"msg\":\"succ\",\"data\":{\"total\":42,\"info\":[{\"match_id\":\"7\"},{\"match_id\":\"8\"}]}}");
		assertTrue(r.getState());
		assertEquals(42, r.getTotalsize());
		assertEquals(2, r.getData().size());
		assertEquals("8", r.getData().get(1).match_id);
	}

	@Test
	public void arrayDataBecomesTheList() throws Exception {
		BaseResponseEntity<TeamDao> r = new GuanliParser()
				.parseJSON("{\"stat\":1,\"msg\":\"succ\",\"data\":[{\"team_id\":\"3\",\"team_name\":\"Tigers\"}]}");
		assertTrue(r.getState());
		assertEquals("Tigers", r.getData().get(0).team_name);
	}

	@Test
	public void stringDataComesBackAsMsg() throws Exception {
		// For CommonParser a string in data is returned through getMsg in place of the server's
		// msg.
		BaseResponseEntity<String> r = new CommonParser().parseJSON("{\"stat\":1,\"msg\":\"succ\",\"data\":\"/upload/1.jpg\"}");
		assertTrue(r.getState());
		assertEquals("/upload/1.jpg", r.getMsg());
	}

	@Test
	public void otherStatFailsWithTheServersMsg() throws Exception {
		assertFalse(new CommonParser().parseJSON("{\"stat\":0,\"msg\":\"密码错误\",\"data\":\"\"}").getState());
		// Stat 2 fails just as stat 0 does, and data may be missing altogether; the server's msg
		// is kept either way.
		assertEquals("密码错误", new VersionParser().parseJSON("{\"stat\":2,\"msg\":\"密码错误\"}").getMsg());
		BaseResponseEntity<GameInfo> paged = new GameInfoParser().parseJSON("{\"stat\":0,\"msg\":\"无权限\",\"data\":\"\"}");
		assertFalse(paged.getState());
		assertEquals("无权限", paged.getMsg());
	}

	@Test
	public void malformedTextFails() throws Exception {
		for (BaseParser<?> p : new BaseParser<?>[] { new VersionParser(), new GameInfoParser(), new GuanliParser(), new CommonParser() }) {
			BaseResponseEntity<?> r = p.parseJSON("<html>502</html>");
			assertFalse(r.getState());
			// Text that is not JSON gives a failure with the same fixed message (获取数据失败) from each
			// of the four parsers.
			assertEquals("获取数据失败", r.getMsg());
		}
	}
}
