/*
 * Round-trips each fixed-size game message and checks that it takes exactly sizeof() bytes. Each
 * message is written through a Bostream into a 1024-byte buffer and read back through a Bistream
 * that sees only sizeof() bytes. Each case sets a few fields, several of them at the far end of an
 * array. It then reads them back from a fresh instance, so a field that was dropped, shifted or
 * sized wrong shows up as a changed value or a byte count that differs.
 */
package pelmeLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

import org.junit.Test;

/**
 * The table drops a deal, tribute start or tribute update whose payload is not exactly sizeof()
 * bytes, and sends its own plays as sizeof() bytes of what write put in the buffer: each such
 * message must take exactly sizeof() bytes on the wire, last field included.
 */
public class GameMessageSizeTest
{
	/**
	 * One generic helper serves every message type that both writes and reads. It returns the
	 * filled copy so the caller can check fields.
	 */
	private static <T extends Sendable & Receivable> T roundTrip(T out, T in, int sizeof) throws Exception
	{
		// The buffer is larger than any sizeof() checked here, so an overlong write is measured by
		// the two length asserts rather than stopped by the buffer's end.
		byte[] buf = new byte[1024];
		Bostream bos = new Bostream();
		bos.attach(buf, buf.length);
		// Both the count write returns and the bytes the stream holds must equal sizeof().
		assertEquals(sizeof, out.write(bos));
		assertEquals(sizeof, bos.length());
		Bistream bis = new Bistream();
		// The reader is limited to sizeof() bytes. An avail() of 0 after read proves every one of
		// them was consumed, the last field included.
		bis.attach(buf, sizeof);
		in.read(bis);
		assertEquals(0, bis.avail());
		return in;
	}

	@Test
	public void exactSizeMessagesFillEveryField() throws Exception
	{
		MsgStartGame sg = new MsgStartGame();
		sg.m_eGameState = 2;
		sg.m_iSpecialCard = 41;
		sg.m_iOutCardPeople = 3;
		// Card 26 of seat 3, with a count of 27, puts data deep in the hand array, where a short
		// write or read would lose it.
		sg.m_iHandCard[3][26] = 54;
		sg.m_iHandCardCount[3] = 27;
		sg.m_eContributionState[1] = 3;
		// This field is a whole array, so the copy is compared element by element rather than by
		// one value.
		sg.m_iContributionCard = new byte[] {55, 55, 54, 55};
		sg.m_bLookCard = 1;
		MsgStartGame sg2 = roundTrip(sg, new MsgStartGame(), MsgStartGame.sizeof());
		assertEquals(41, sg2.m_iSpecialCard);
		assertEquals(3, sg2.m_iOutCardPeople);
		assertEquals(54, sg2.m_iHandCard[3][26]);
		assertEquals(27, sg2.m_iHandCardCount[3]);
		assertEquals(3, sg2.m_eContributionState[1]);
		assertArrayEquals(sg.m_iContributionCard, sg2.m_iContributionCard);
		assertEquals(1, sg2.m_bLookCard);

		MsgStartContribution sc = new MsgStartContribution();
		sc.m_eGameState = 1;
		sc.m_iHandCard[0][0] = 13;
		sc.m_eContributionState[2] = 2;
		sc.m_iKingCount[3] = 2;
		MsgStartContribution sc2 = roundTrip(sc, new MsgStartContribution(), MsgStartContribution.sizeof());
		assertEquals(1, sc2.m_eGameState);
		assertEquals(13, sc2.m_iHandCard[0][0]);
		assertEquals(2, sc2.m_eContributionState[2]);
		assertEquals(2, sc2.m_iKingCount[3]);

		MsgUpdateContribution uc = new MsgUpdateContribution();
		uc.m_iSeat = 2;
		uc.m_iContributionCard = 53;
		MsgUpdateContribution uc2 = roundTrip(uc, new MsgUpdateContribution(), MsgUpdateContribution.sizeof());
		assertEquals(2, uc2.m_iSeat);
		assertEquals(53, uc2.m_iContributionCard);

		// Booleans and numbers are both set, so the round trip covers each kind of field the
		// message carries.
		MsgReLink rl = new MsgReLink();
		rl.m_bFinish = true;
		rl.bTrustFlag[3] = true;
		rl.m_eRankState[0] = 5;
		rl.m_iClientClick = 12;
		MsgReLink rl2 = roundTrip(rl, new MsgReLink(), MsgReLink.sizeof());
		assertTrue(rl2.m_bFinish && rl2.bTrustFlag[3]);
		assertEquals(5, rl2.m_eRankState[0]);
		assertEquals(12, rl2.m_iClientClick);

		GameConfig gc = new GameConfig();
		gc.m_cfPlayGold = 1;
		gc.m_cfTimeTrust = 3;
		GameConfig gc2 = roundTrip(gc, new GameConfig(), GameConfig.sizeof());
		assertEquals(1, gc2.m_cfPlayGold);
		assertEquals(3, gc2.m_cfTimeTrust);

		MsgCard card = new MsgCard();
		card.m_iSeat = 1;
		card.m_bOutTime = true;
		card.m_iOutCardCount = 2;
		// Slot 26 of the real-card array is set because plays go out as exactly sizeof() bytes of
		// the buffer.
		card.m_iRealCard[26] = 7;
		MsgCard card2 = roundTrip(card, new MsgCard(), MsgCard.sizeof());
		assertTrue(card2.m_bOutTime);
		assertEquals(2, card2.m_iOutCardCount);
		assertEquals(7, card2.m_iRealCard[26]);

		MsgPass pass = new MsgPass();
		pass.m_iSeat = 3;
		pass.m_bOutTime = true;
		MsgPass pass2 = roundTrip(pass, new MsgPass(), MsgPass.sizeof());
		assertEquals(3, pass2.m_iSeat);
		assertTrue(pass2.m_bOutTime);

		MsgContributionCard cc = new MsgContributionCard();
		cc.m_iOutCard = 40;
		cc.m_bOutTime = true;
		MsgContributionCard cc2 = roundTrip(cc, new MsgContributionCard(), MsgContributionCard.sizeof());
		assertEquals(40, cc2.m_iOutCard);
		assertTrue(cc2.m_bOutTime);

		MsgGameTrust gt = new MsgGameTrust();
		gt.nSeat = 2;
		gt.bIsTrust = true;
		MsgGameTrust gt2 = roundTrip(gt, new MsgGameTrust(), MsgGameTrust.sizeof());
		assertEquals(2, gt2.nSeat);
		assertTrue(gt2.bIsTrust);

		MsgRePlayerConfig rc = new MsgRePlayerConfig();
		rc.m_iReConfigKind = 1;
		rc.m_iMaxLevel = 6;
		MsgRePlayerConfig rc2 = roundTrip(rc, new MsgRePlayerConfig(), MsgRePlayerConfig.sizeof());
		assertEquals(1, rc2.m_iReConfigKind);
		assertEquals(6, rc2.m_iMaxLevel);
	}
}
