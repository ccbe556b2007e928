/*
 * Calls SoapClient.call against a local test server. The params go out in order as typed fields,
 * and the reply's simple, nested and repeated properties can all be read. An unknown method, or a
 * server that has been stopped, gives null instead of an exception.
 */
package com.solvotro.net.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gameserver.GameServer;
import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {

	@Test
	public void sendsTypedFieldsAndReadsNestedRepliesAndListItems() throws Exception {
		GameServer server = AppHost.startServer();
		// Echo answers with count as result, with name inside a nested user object, and with two
		// item entries.
		server.method("Echo", f -> new GameServer.Reply().with("result", f.get("count"))
				.with("user", new GameServer.Reply().with("nickname", f.get("name")))
				.with("item", java.util.Arrays.asList(new GameServer.Reply().with("code", "1"),
						new GameServer.Reply().with("code", "2"))));
		SoapParams params = new SoapParams();
		// The angle brackets check that the text survives the round trip unchanged, both in the
		// server's call log and in the reply.
		params.addParam("name", "<股友>");
		params.addParam("count", 3);
		SoapObject reply = SoapClient.call(server.soapAddress(), "Echo", params, false);
		server.stop();

		assertEquals("Echo{name=<股友>, count=3}", server.calls().get(0));
		assertEquals("3", reply.getProperty("result").toString());
		assertEquals("<股友>", ((SoapObject) reply.getProperty("user")).getProperty("nickname").toString());
		// result, user and the two item entries make four properties, so index 3 is the second
		// item.
		assertEquals(4, reply.getPropertyCount());
		assertEquals("item{code=2; }", reply.getProperty(3).toString());
	}

	@Test
	public void aFaultOrAnUnreachableServerGivesNull() throws Exception {
		GameServer server = AppHost.startServer();
		SoapObject fault = SoapClient.call(server.soapAddress(), "NoSuchMethod", new SoapParams(), false);
		server.stop();

		assertNull(fault);
		// This call comes after stop, so it covers the unreachable server.
		assertNull(SoapClient.call(server.soapAddress(), "UserLogin", new SoapParams(), false));
	}
}
