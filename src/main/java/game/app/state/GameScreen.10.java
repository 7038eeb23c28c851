package game.app.state;

import cardDef.TCARD;
import cardDef.TMoveCard;
import com.zensatra.suqian.R;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgEndGame;
import pelmeLor.MsgEndGameEx;
import pelmeLor.MsgStartContribution;

import zensatra.CGameRule;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import protocal.MsgBox;

import system.CLog;
import ui.CardSelectReactor;
import ui.EndUI2;
import ui.HandCardUI;
import ui.ImageButton2;
import util.ImageName;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener, INetCallBack {
    private int OnMsgStartContribution(byte[] lpszPacket, int nSize) {
        // The packet is decoded only when its length matches MsgStartContribution exactly; any
        // other length is ignored. The method returns 0 either way.
        if (MsgStartContribution.sizeof() == nSize) {
            hideEndCards();
            MsgStartContribution lpMsg = new MsgStartContribution();
            bis.attach(lpszPacket, nSize);
            try {
                // A read failure is only logged, and processing continues with whatever the
                // message object holds.
                lpMsg.read(bis);
            } catch (BiosException e) {
                e.printStackTrace();
            }

            int i;
            ClearUI_GameStart();

            KillClock(5);
            KillClock(6);
            KillClock(4);
            KillClock(9);

            // 接收所有信息
            m_eGameState = lpMsg.m_eGameState;

            CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
            for (i = 0; i < 4; i++) {
                // The server's count is clamped to the hand row's capacity, so ByteToCard and
                // later loops cannot index past the array. A count of 30 against a row of 27
                // becomes 27, and -1 becomes 0.
                m_iHandCardCount[i] = boundCount(lpMsg.m_iHandCardCount[i], m_iHandCard[i].length);
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
                m_eLogicState[i] = lpMsg.m_eLogicState[i];
                m_eContributionState[i] = lpMsg.m_eContributionState[i];
                // This keeps a second copy of the received contribution state next to
                // m_eContributionState.
                m_eContributionStateEx[i] = lpMsg.m_eContributionState[i];
                // Server arrays are indexed by seat, while m_pCardCount, m_pKang and the end-card
                // arrays are indexed by local view position, hence SeatToLocal.
                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
                m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];
                // Seats in contribution state 3 get their out-card row filled with m_iKingCount
                // placeholder cards (Num 16, Color 0, unselected). They are also flagged in
                // m_pKang.
                if (m_eContributionState[i] == 3) {
                    m_iOutCardCount[i] = boundCount(lpMsg.m_iKingCount[i], m_iOutCard[i].length);
                    for (int j = 0; j < m_iOutCardCount[i]; j++) {
                        m_iOutCard[i][j].Color = 0;
                        m_iOutCard[i][j].Num = 16;
                        m_iOutCard[i][j].Choose = false;
                    }
                    // The row is laid out only when at least one placeholder card was written.
                    if (m_iOutCardCount[i] > 0)
                        arrangeOutCardPosition(i, m_iOutCardCount[i], true);
                    // Once any seat is in state 3 this flag stays true; this method never clears
                    // it.
                    isShowKangGong = true;
                }
                m_pKang[SeatToLocal(i)] = (m_eContributionState[i] == 3);
            }
            m_pButtonTrust.setFocusable(true);
            m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
            // Contribution buttons are shown but not focusable, and only when the own logic state
            // is not 5.
            if (m_eContributionState[GetMySeatNo()] == 1) {
                if (GetMyState() != 5) {
                    m_pButtonContribution.setVisiable(true);
                    m_pButtonContribution.setFocusable(false);
                    chooseContributionCard();
                }
            } else if (m_eContributionState[GetMySeatNo()] == 2) {
                if (GetMyState() != 5) {
                    m_pButtonReContribution.setVisiable(true);
                    m_pButtonReContribution.setFocusable(false);
                }
            }
            m_pButtonOrderSort.setVisiable(true);
            // No contribution clock is started if any seat is in state 3.
            boolean bNeedClock = true;
            for (i = 0; i < 4; i++) {
                if (m_eContributionState[i] == 3) {
                    bNeedClock = false;
                }
            }
            if (bNeedClock) {
                // The trust timeout is used only when this seat has a nonzero contribution state
                // and trust is on. Every other case uses the contribution timeout.
                if (m_eContributionState[GetMySeatNo()] != 0) {
                    if (m_pGame.m_bTrust) {
                        startClock(0, 6, m_cGameConfig.m_cfTimeTrust);
                    } else
                        startClock(0, 6, m_cGameConfig.m_cfTimeContribution);
                } else
                    startClock(0, 6, m_cGameConfig.m_cfTimeContribution);

            }
            CLog.i("OnMsgStartContribution");
        } else
            return 0;
        return 0;
    }

    private void OnMsgGameEndEx(byte[] lpszPacket, int nSize) {

        // A size mismatch is only logged here, and decoding still goes ahead.
        if (MsgEndGame.sizeof() != nSize) {
            CLog.i("MsgEndGame msg size error!" + nSize + " != " + MsgEndGame.sizeof());
        }
        bis.attach(lpszPacket, nSize);
        // While the forced-exit flag is set, the packet is attached but otherwise ignored.
        if (!isActiveEscape) {
            MsgEndGameEx lpMsg = new MsgEndGameEx();
            try {
                lpMsg.read(bis);
            } catch (BiosException e) {
                e.printStackTrace();
            }

            int i;
            boolean isShowEndUI = false;
            boolean isChangeRoom = false;

            ClearUI_GameEnd();
            if (lpMsg.m_IsExceedEndCard) {
                IsExceedEndCard = true;
            }
            // The text uses the showIndexName and EndCardIndex already held. showIndexName is only
            // reassigned further down in this same call.
            if (lpMsg.m_IsExceedEndCard && !isShowEndDialog) {
                StringBuffer sb = new StringBuffer();
                sb.append("恭喜");
                sb.append(showIndexName);
                sb.append(" 过");
                sb.append(ImageName.zhengjuIndex[EndCardIndex]);
                sb.append("成功");
                if (ExceedEndCardPrize > 0) {
                    sb.append(",系统奖励积分 ");
                    sb.append(ExceedEndCardPrize);
                    sb.append("分.");
                } else {
                    // Index 14 ends the sentence with a period and omits the "continue" line. All
                    // other indexes get a comma and that line.
                    if (EndCardIndex == 14) {
                        sb.append(".");
                    } else {
                        sb.append(",");
                    }
                }
                if (EndCardIndex != 14) {
                    sb.append("继续游戏，一掼到底!");
                }
                String msg = sb.toString();

                m_pGame.showMsgBox(null, msg);
                isShowEndDialog = false;
                if (lpMsg.m_iEndPeople == 0 && lpMsg.m_bPassA == 0) {
                    TData.onTalkingDataEvent("过10", null, null);
                    TData.gamePassA(m_pGame, "过10");
                } else {
                    TData.gamePassA(m_pGame, "过" + ImageName.zhengjuIndex[EndCardIndex]);
                }

            }

            /** 结束游戏，和一局的初始化 */

            // 游戏设置
            isTimerEnded = false;
            // Exactly four levels are copied. Any level at or beyond GameLevelIDs' length is reset
            // to 2.
            System.arraycopy(lpMsg.m_iGameLevel, 0, m_iGameLevel, 0, 4);
            for (i = 0; i < 4; i++) {
                if (m_iGameLevel[i] >= ImageName.GameLevelIDs.length) {
                    m_iGameLevel[i] = 2;
                }
            }

            currentMaker = -1;
            // 桌上剩牌
            for (i = 0; i < 4; i++) {
                int seat = SeatToLocal(i);
                // The same count fills both the hand row and the end-card row, so it is bounded by
                // the smaller of the two.
                m_iHandCardCount[i] = boundCount(lpMsg.m_iHandCardCount[i], Math.min(m_iHandCard[i].length, m_iEndCard[seat].length));
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iEndCard[seat], m_iHandCardCount[i]);
                m_iEndCardCount[seat] = m_iHandCardCount[i];
                // 重置牌桌参数
                m_iOutCardCount[i] = 0;
                passAnimation[i] = 0;
                // The seat in logic state 5 becomes currentMaker. Its name is paired with the seat
                // across the table (i±2): 0↔2, 1↔3.
                if (m_eLogicState[i] == 5) {
                    currentMaker = i;
                    showIndexName = lpMsg.m_cUserNameString[i] + ","
                            + lpMsg.m_cUserNameString[i >= 2 ? i - 2 : i + 2];

                    m_pUserRank[SeatToLocal(i)] = 241;
                } else if (m_eLogicState[i] == 8) {

                    m_pUserRank[SeatToLocal(i)] = 243;
                } else
                    m_pUserRank[SeatToLocal(i)] = -1;
            }

            // 刷积分
            for (i = 0; i < 4; i++) {
                m_iEndPoint[i] = lpMsg.m_iEndPoint[i];
                m_iTotalPoint[i] = lpMsg.m_iTotalPoint[i];
            }
            // A positive end point plays the win sound; zero or negative plays the loss sound.
            if (lpMsg.m_iEndPoint[GetMySeatNo()] > 0) {

                PlaySound.playEffect(R.raw.sndwin);
            } else {
                PlaySound.playEffect(R.raw.sndlost);
            }

            // End cards shown here are hidden again below when the end model is 1 or 2 with a
            // valid m_iEndPeople.
            showEndCards();
            if (lpMsg.m_eEndModel == 1 || lpMsg.m_eEndModel == 2) {
                // m_iEndPeople is range-checked because it indexes the point arrays further down.
                if (lpMsg.m_iEndPeople >= 0 && lpMsg.m_iEndPeople < m_iEndPoint.length && lpMsg.m_iEndPeople < m_iTotalPoint.length) {
                    // 清除放弃标志
                    isShowTrust[0] = false;
                    isShowTrust[1] = false;
                    isShowTrust[2] = false;
                    isShowTrust[3] = false;
                    IsExceedEndCard = false;
                    initTask();
                    isTaskFinished = false;
                    hideEndCards();

                    int iFleetPeople = -1;
                    // iFleetPeople stays -1 when all four end points are zero.
                    if (!((lpMsg.m_iEndPoint[0] == 0) && (lpMsg.m_iEndPoint[1] == 0) && (lpMsg.m_iEndPoint[2] == 0) && (lpMsg.m_iEndPoint[3] == 0))) {
                        iFleetPeople = lpMsg.m_iEndPeople;
                    }
                    // If this seat is the one that ended the game, the end UI and start button are
                    // suppressed.
                    if (iFleetPeople == GetMySeatNo()) {
                        isChangeRoom = true;
                    }
                    // 重置参数
                    currentMaker = -1;
                    for (i = 0; i < 4; i++) {

                        m_pUserRank[i] = -1;
                    }

                    // Only the local copies are zeroed. The end UI below receives the message's
                    // arrays unchanged.
                    m_iEndPoint[lpMsg.m_iEndPeople] = 0;
                    m_iTotalPoint[lpMsg.m_iEndPeople] = 0;
                    if (!isShowEndUI && !isChangeRoom) {
                        isShowEndUI = true;
                        if (m_cGameConfig.m_cfPlayGold == 0) {
                            m_pEndUI2.showJifenEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, iFleetPeople,
                                    GetMySeatNo());
                        } else {
                            // sorce is the first positive end point in seat order, or 0 if none.
                            // m_cfBaseGold must be nonzero, since long division by zero throws
                            // ArithmeticException. For example, 300 / 100 gives 3.
                            long sorce = 0;
                            for (long num : lpMsg.m_iEndPoint) {
                                if (num > 0) {
                                    sorce = num;
                                    break;
                                }
                            }
                            m_pEndUI2.showGoldEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, iFleetPeople,
                                    GetMySeatNo(), m_cGameConfig.m_cfBaseGold, mTHSCount, (int) (sorce / m_cGameConfig.m_cfBaseGold));
                        }
                    }
                }
            }
            // isShowEndUI prevents a second end UI if the branch above already showed one.
            if (lpMsg.m_bPassA != 0) {
                int iWinPeople = 0;
                for (i = 1; i < 4; i++) {
                    if (m_iEndPoint[i] > m_iEndPoint[iWinPeople]) {
                        iWinPeople = i;
                        break;
                    }
                }
                if (!isShowEndDialog) {
                    isShowEndDialog = true;
                    MsgBox box = new MsgBox();
                    box.m_szTextString = "恭喜玩家" + lpMsg.m_cUserNameString[iWinPeople] + ","
                            + lpMsg.m_cUserNameString[(iWinPeople + 2 + 4) % 4] + " 过A成功。";
                    box.m_delay = 10;
                    box.m_type = 0;
                    m_pGame.showMsgBox(box);

                }
                if (!isShowEndUI) {
                    isShowEndUI = true;
                    if (m_cGameConfig.m_cfPlayGold != 0) {
                        long sorce = 0;
                        for (long num : lpMsg.m_iEndPoint) {
                            if (num > 0) {
                                sorce = num;
                                break;
                            }
                        }
                        m_pEndUI2.showGoldEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, -1, GetMySeatNo(),
                                m_cGameConfig.m_cfBaseGold, mTHSCount, (int) (sorce / m_cGameConfig.m_cfBaseGold));
                    } else {
                        m_pEndUI2.showJifenEndUI(lpMsg.m_cUserNameString, lpMsg.m_iEndPoint, lpMsg.m_iTotalPoint, lpMsg.m_eLogicState, -1, GetMySeatNo());
                    }
                }
                if (iWinPeople == 0) {
                    TData.onTalkingDataEvent("过A", null, null);
                    TData.gamePassA(m_pGame, "过A");
                }
            }

            // Counts are cleared only after the end UI has been built from the message arrays.
            for (i = 0; i < 4; i++) {
                m_iLastCardCount[i] = 0;
                m_iOutCardCount[i] = 0;
                m_pCardCount[i] = 0;
                m_iHandCardCount[i] = 0;
            }
            m_pHandCard.setCards(null, 0);
            // The score animation runs only when no end UI was shown and no room change is
            // pending.
            if (!isShowEndUI && !isChangeRoom)
                showScoreAnimStep = 40;
            m_eGameState = lpMsg.m_eGameState;
            m_bFinish = lpMsg.m_bFinish;
            // The start button appears only when the own logic state is not 5 and no room change
            // is pending. Its image pair depends on seats 0 and 1 both being at level 2.
            if (GetMyState() != 5 && !isChangeRoom) {
                // 显示开始图标
                if (m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2)
                    m_pButtonStart.setImage(164, 165);
                else
                    m_pButtonStart.setImage(156, 157);
                // With auto-prepare, start is sent at once; otherwise the button is made
                // focusable.
                if (GamePlayState.isAutoPrepare)
                    OnButtonStart(true);
                else {
                    m_pButtonStart.setFocusable(true);
                    showButtonStart2();
                }
                m_pGame.hideProgressBar();
            }
            CLog.i("OnMsgGameEnd");
        }

    }

    /**
     * Clamps count into [0, limit], assuming limit is non-negative: (-3, 27) gives 0, (30, 27)
     * gives 27, and (13, 27) gives 13.
     */
    private static int boundCount(int count, int limit) {
        if (count < 0) {
            return 0;
        }
        return Math.min(count, limit);
    }

    public static boolean isTimerEnded;
    public static GameConfig m_cGameConfig;

    private int currentMaker; // 当前头游

    private ImageButton m_pButtonTrust;

    private int ExceedEndCardPrize;
    private boolean[] isShowTrust = new boolean[4];
    public HandCardUI m_pHandCard;
    public String showIndexName;
    public ImageButton m_pButtonStart;
    private ImageButton m_pButtonContribution;
    private ImageButton m_pButtonReContribution;
    private ImageButton2 m_pButtonOrderSort;
    private int[] m_pCardCount;
    private EndUI2 m_pEndUI2;
    public int m_eGameState;

    private int[] m_iLastCardCount;
    private int[] m_iGameLevel;
    private int[] m_eLogicState;
    public boolean isShowKangGong;
    private int[] m_iHandCardCount;
    public int[] m_iEndCardCount;
    private long[] m_iEndPoint;
    public TCARD[][] m_iHandCard;
    public TCARD[][] m_iEndCard; // 桌上的牌，第一个维代表可以倒转后的用户

    private int EndCardIndex;

    public boolean m_bFinish;

    private long[] m_iTotalPoint;
    private boolean IsExceedEndCard;

    private int[] m_eContributionState;
    private int[] m_iContributionCardIndex;
    private byte mTHSCount;
    private int[] m_eContributionStateEx;
    private boolean isShowEndDialog = false;
    private int[] m_pUserRank; // 显示到牌桌

    private boolean isTaskFinished;
    private Bistream bis;
    public boolean[] m_pKang;
    private boolean isActiveEscape = false; // 强制退出标志

    private long[] passAnimation;
    private int[] m_iOutCardCount;
    private int showScoreAnimStep;
    private TMoveCard[][] m_iOutCard;
}
