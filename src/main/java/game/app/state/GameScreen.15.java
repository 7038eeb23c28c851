package game.app.state;

import cardDef.TCARD;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import java.util.ArrayList;
import java.util.Arrays;

import library.ResManager;
import library.opengles.CTexture;
import library.sprite.XSpriteListener;

import network.INetCallBack;

import system.CLog;
import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import util.MutableInt;

public class GameScreen extends GameState implements CardSelectReactor,
        XSpriteListener, INetCallBack {

    /**
     * Card counts by number; indices 1 to 17 are used.
     */
    private int[] _cardsTable;

    private ArrayList<TCARD[]> _hintCards;

    private int _hintIndex;

    /**
     * True once _hintCards matches the current hand.
     */
    private boolean _haveHinted;
    /**
     * 检查牌相关的中间变量
     */
    private TCARD[] iTempCard;
    
    /**
     * Output buffer for IsBombCon and GetCardModel.
     */
    private TCARD[] iTempCard1;

    private TCARD[] m_iBaseCard;// 基本牌，比较的依据

    private int m_iBaseCardCount;// 基本牌的张数

    private int m_iFirstOutCardPeople;

    private int m_iOutCardPeople;
    
    public HandCardUI m_pHandCard;// 手牌
    
    private byte[] pngData;
    
    private long currentRecordTime;

    private long adsShowTime;

    private CTexture adsLogo;

    private int logoRawWidth;

    private int logoRawHeight;

    private int logoWidth;

    private int logoHeight;

    private int logo_ads_top;

    private int adsTop;

    private int logoTop;

    private MutableInt iTempMaxIndex;

    /**
     * Fills _hintCards with candidate plays and returns whether any exist. Numbers follow the
     * _cardsTable scale (15 for a level card, 16/17 for jokers); only straight-flush hints set
     * colors.
     */
    private boolean onHintCards() {
        // Hints are built once; later calls reuse them until clearHintCards resets _haveHinted.
        if (_haveHinted) {
            return _hintCards.size() > 0;
        }
        // Leading means this seat opened the round and is the one to play.
        boolean isMyFirst = (m_iOutCardPeople == m_iFirstOutCardPeople)
                && (GetMySeatNo() == m_iOutCardPeople);
        _haveHinted = true;
        TCARD[] _myCards = m_pHandCard.getCards();
        int myCardCount = m_pHandCard.getHandCardCount();
        if (isMyFirst) {
            Arrays.fill(_cardsTable, 0);
            // When leading, every level card, wild or not, goes only to index 15, and jokers go to
            // 16 and 17.
            for (int i = 0; i < myCardCount; ++i) {
                if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
                    _cardsTable[15]++;
                } else if (_myCards[i].Num == 15) {
                    _cardsTable[16]++;
                } else if (_myCards[i].Num == 16) {
                    _cardsTable[17]++;
                } else {
                    _cardsTable[_myCards[i].Num]++;
                }
            }
            // Hints come ordered by group size, then number: singles, pairs, triples and so on up
            // to eight of a kind. Jokers follow the triples whatever their count, with 16 and 17
            // as the number.
            for (int tipCount = 1; tipCount <= 8; ++tipCount) {
                for (int i = 2; i <= 15; ++i) {
                    if (_cardsTable[i] != tipCount) {
                        continue;
                    }
                    TCARD[] cards = TCARD.createCardArray(tipCount);
                    for (int j = 0; j < tipCount; ++j) {
                        cards[j].Num = (byte) i;
                    }
                    _hintCards.add(cards);
                }
                if (tipCount == 3) {
                    int jj = _cardsTable[16];
                    if (jj > 0) {
                        TCARD[] cards = TCARD.createCardArray(jj);
                        for (int j = 0; j < jj; ++j) {
                            cards[j].Num = 16;
                        }
                        _hintCards.add(cards);
                    }

                    jj = _cardsTable[17];
                    if (jj > 0) {
                        TCARD[] cards = TCARD.createCardArray(jj);
                        for (int j = 0; j < jj; ++j) {
                            cards[j].Num = 17;
                        }
                        _hintCards.add(cards);
                    }
                }
            }
        } else {
            MutableInt baseInt = new MutableInt();
            CLog.i("----  GetCardModel ---------- onHintCards()");
            int currentMode = CGameRule.GetCardModel(m_iBaseCard,
                    m_iBaseCardCount, iTempCard1, 0, baseInt);
            if (currentMode == 0) {
                return _hintCards.size() > 0;
            }
            Arrays.fill(_cardsTable, 0);
            int specialCount = 0;
            int scount = 0;
            int bcount = 0;
            // Table layout is 1 for the ace as low card, 2..14 for numbers, 15 for non-wild level
            // cards, 16 for the small joker (Num 15) and 17 for the big joker (Num 16). Wild cards
            // are counted only in specialCount.
            for (int i = 0; i < myCardCount; ++i) {
                if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
                    if (_myCards[i].Color == CGameRule.m_iSpecialCard.Color) {
                        ++specialCount;
                    } else {
                        // Non-wild level cards count twice, under 15 and under their own number,
                        // so they also take part in straights and runs.
                        ++_cardsTable[15];
                        ++_cardsTable[_myCards[i].Num];
                        // Index 1 mirrors the ace count so straights and runs can start at A.
                        if (_myCards[i].Num == 14) {
                            ++_cardsTable[1];
                        }
                    }
                } else if (_myCards[i].Num == 15) {
                    ++scount;
                    ++_cardsTable[16];
                } else if (_myCards[i].Num == 16) {
                    ++bcount;
                    ++_cardsTable[17];
                } else {
                    ++_cardsTable[_myCards[i].Num];
                    if (_myCards[i].Num == 14) {
                        ++_cardsTable[1];
                    }
                }
            }
            // specialCount 百搭个数 scount 小王个数 bcount 大王个数

            // boom
            ArrayList<TCARD[]> zha = new ArrayList<TCARD[]>();
            // zhadan and bomb
            for (int i = 2; i <= 15; ++i) {
                // 跳过与级牌同点数的牌
                if (i == CGameRule.m_iSpecialCard.Num) {
                    // Non-wild level cards are also counted under index 15. Skipping their own
                    // number leaves index 15, reached last, to build level-card bombs.
                    continue;
                }
                if (_cardsTable[i] >= 4) {
                    TCARD[] cards = TCARD.createCardArray(_cardsTable[i]);
                    for (int x = _cardsTable[i] - 1; x >= 0; --x) {
                        cards[x].Num = (byte) i;
                    }
                    zha.add(cards);
                }
                // Wild cards extend a number to a bomb. With two wilds and at least three natural
                // cards, a bomb using only one wild is offered too. Three 7s and two wilds give
                // bombs of four and five 7s; four 7s give four, five and six.
                if (specialCount > 0
                        && _cardsTable[i] + specialCount >= 4) {
                    if (specialCount == 2
                            && _cardsTable[i] + 1 >= 4) {
                        TCARD[] cards = TCARD.createCardArray(_cardsTable[i] + 1);
                        for (int x = _cardsTable[i] + 1 - 1; x >= 0; --x) {
                            cards[x].Num = (byte) i;
                        }
                        zha.add(cards);
                    }
                    TCARD[] cards = TCARD.createCardArray(_cardsTable[i] + specialCount);
                    for (int x = _cardsTable[i] + specialCount - 1; x >= 0; --x) {
                        cards[x].Num = (byte) i;
                    }
                    zha.add(cards);
                }
            }
            // 同花顺
            // 每张A再复制一份数值为1的牌，用于组成以A开头的同花顺

            int colorCardCount = myCardCount + _cardsTable[14];
            // Extra slots hold a number-1 copy of each ace so a straight flush can start at A
            // (1-2-3-4-5).
            TCARD[] colorCards = TCARD.createCardArray(colorCardCount);
            TCARD.copyCardArray(_myCards, 0,
                    colorCards, 0, myCardCount);
            int index = 0;
            for (int i = 0; i < myCardCount; ++i) {
                if (_myCards[i].Num != 14) {
                    continue;
                }
                // A level-number ace of color 3, the color wild slots are given at 268, gets no
                // low copy.
                if (CGameRule.m_iSpecialCard.Num == _myCards[i].Num
                        && _myCards[i].Color == 3) {
                    continue;
                }
                colorCards[index + myCardCount].Color = _myCards[i].Color;
                colorCards[index + myCardCount].Num = 1;
                ++index;
            }
            // The loops below treat the first scount + bcount + specialCount slots as jokers and
            // wild cards and scan only the slots after them.
            CGameRule.SortCardByColor(colorCards, colorCardCount);
            // 去掉花色和点数都相同的重复牌
            for (int i = colorCardCount - 1; i >= scount + bcount
                    + specialCount + 1; --i) {
                // One copy of a same-number, same-color pair is dropped so a duplicate cannot
                // split a run of five. The tail shifts left and the count shrinks; since i walks
                // downward, only slots already checked move.
                if (colorCards[i].Num == colorCards[i - 1].Num
                        && colorCards[i].Color == colorCards[i - 1].Color) {
                    for (int j = i; j < colorCardCount - 1; ++j) {
                        colorCards[j].Num = colorCards[j + 1].Num;
                        colorCards[j].Color = colorCards[j + 1].Color;
                    }
                    --colorCardCount;
                }
            }
            for (int i = colorCardCount - 1; i >= scount + bcount
                    + specialCount; --i) {
                boolean isFind = false;
                // This test relies on SortCardByColor keeping each color together with numbers
                // descending. With duplicates removed, five same-colored cards whose numbers
                // differ by exactly 4 are five consecutive numbers, e.g. 9,8,7,6,5 of one color at
                // i-4..i.
                if (i - 4 >= scount + bcount + specialCount
                        && colorCards[i].Color == colorCards[i - 4].Color
                        && colorCards[i].Num + 4 == colorCards[i - 4].Num) {
                    isFind = true;
                    TCARD[] cards = TCARD.createCardArray(5);
                    cards[0].Num = colorCards[i - 4].Num;
                    cards[0].Color = colorCards[i - 4].Color;
                    cards[1].Num = colorCards[i - 3].Num;
                    cards[1].Color = colorCards[i - 3].Color;
                    cards[2].Num = colorCards[i - 2].Num;
                    cards[2].Color = colorCards[i - 2].Color;
                    cards[3].Num = colorCards[i - 1].Num;
                    cards[3].Color = colorCards[i - 1].Color;
                    cards[4].Num = colorCards[i].Num;
                    cards[4].Color = colorCards[i].Color;
                    zha.add(cards);
                }
                // A wild straight flush is tried only when no natural one ends at i. Its window of
                // 5 - specialCount real cards starts at i - 4 + specialCount, and this bound keeps
                // that window clear of the joker and wild slots.
                if (isFind || specialCount <= 0 || i - 4 < scount + bcount) {
                    continue;
                }
                // 检查其余的牌是否同一花色
                int jj;
                // This loop has an empty body. jj reaches 0 only if all 5 - specialCount cards in
                // the window share one color; with one wild it checks cards i-3..i.
                for (jj = 5 - specialCount - 1; jj > 0
                        && colorCards[i - (4 - specialCount) + jj].Color == colorCards[i
                                - (4 - specialCount) + jj - 1].Color; --jj) {
                }
                if (jj != 0) {
                    continue;
                }
                // Real cards fill the low slots of iTempCard and wilds fill the top slots as level
                // cards of color 3. Only a combination IsBombCon accepts is added, copied from
                // iTempCard1.
                TCARD.copyCardArray(colorCards, i - (4 - specialCount),
                        iTempCard, 0, 5 - specialCount);
                for (jj = 0; jj < specialCount; ++jj) {
                    iTempCard[4 - jj].Num = CGameRule.m_iSpecialCard.Num;
                    iTempCard[4 - jj].Color = 3;
                }
                if (!CGameRule.IsBombCon(iTempCard,
                        5, iTempCard1, iTempMaxIndex)) {
                    continue;
                }
                TCARD[] cards = TCARD.createCardArray(5);
                cards[0].Num = iTempCard1[0].Num;
                cards[0].Color = iTempCard1[0].Color;
                cards[1].Num = iTempCard1[1].Num;
                cards[1].Color = iTempCard1[1].Color;
                cards[2].Num = iTempCard1[2].Num;
                cards[2].Color = iTempCard1[2].Color;
                cards[3].Num = iTempCard1[3].Num;
                cards[3].Color = iTempCard1[3].Color;
                cards[4].Num = iTempCard1[4].Num;
                cards[4].Color = iTempCard1[4].Color;
                zha.add(cards);
            }
            // 4王炸
            if (scount + bcount >= 4) {
                // Hint numbers 16 and 17 stand for the small and big jokers; modes 8 to 10
                // recognise this bomb by cards[0].Num == 16.
                TCARD[] cards = TCARD.createCardArray(4);
                cards[0].Num = 16;
                cards[1].Num = 16;
                cards[2].Num = 17;
                cards[3].Num = 17;
                zha.add(cards);
            }
            // 4王炸结束

            // Zhadan and bomb end
            int tempSpecialCount = specialCount;
            // When any bomb exists, straights and runs get no wild filler. The last full-house
            // pass restores the wilds.
            if (zha.size() > 0) {
                tempSpecialCount = 0;
            }
 
            switch (currentMode) {
            case 1:// 一张牌
                for (int i = 2; i < 18; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 1
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(1);
                        t[0].Num = (byte) i; // 牌的数值
                        _hintCards.add(t);
                    }
                }
                // The fallback breaks a pair or triple, never a count of four or more.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i < 18; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && (_cardsTable[i] > 1 && _cardsTable[i] < 4)
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(1);
                            t[0].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // As a last resort, a single level card is offered only when a wild is held and no
                // non-wild level card is.
                if (_hintCards.size() == 0 && 15 > baseInt.value
                        && _cardsTable[15] == 0
                        && specialCount > 0) {
                    TCARD[] t = TCARD.createCardArray(1);
                    t[0].Num = 15;
                    _hintCards.add(t);
                }
                break;
            case 2:// 对
                for (int i = 2; i < 18; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 2
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(2);
                        t[0].Num = (byte) i; // 牌的数值
                        t[1].Num = (byte) i; // 牌的数值
                        _hintCards.add(t);
                    }
                }
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] == 3
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(2);
                            t[0].Num = (byte) i; // 牌的数值
                            t[1].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // This third pass pairs a single card with one wild.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] == 1
                                && _cardsTable[i] + specialCount >= 2
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(2);
                            t[0].Num = (byte) i; // 牌的数值
                            t[1].Num = (byte) i; // 牌的数值
                            _hintCards.add(t);
                        }
                    }
                }
                // This tests zha, not _hintCards, so a pair of level cards is added beside other
                // hints whenever both wilds are held and no bomb was found.
                if (zha.size() == 0 && 15 > baseInt.value
                        && _cardsTable[15] == 0
                        && specialCount == 2) {
                    TCARD[] t = TCARD.createCardArray(2);
                    t[0].Num = 15;
                    t[1].Num = 15;
                    _hintCards.add(t);
                }
                break;
            case 3:// 三张
                for (int i = 2; i <= 15; ++i) {
                    if (i != CGameRule.m_iSpecialCard.Num && _cardsTable[i] == 3
                            && i > baseInt.value) {
                        TCARD[] t = TCARD.createCardArray(3);
                        t[0].Num = (byte) i;
                        t[1].Num = (byte) i;
                        t[2].Num = (byte) i;
                        _hintCards.add(t);
                    }
                }

                // Triples are completed with wilds; one 9 and two wilds give three 9s.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i != CGameRule.m_iSpecialCard.Num
                                && _cardsTable[i] < 3
                                && _cardsTable[i] + specialCount >= 3
                                && i > baseInt.value) {
                            TCARD[] t = TCARD.createCardArray(3);
                            t[0].Num = (byte) i;
                            t[1].Num = (byte) i;
                            t[2].Num = (byte) i;
                            _hintCards.add(t);
                        }
                    }
                }
                break;
            case 4:// 顺子
                // i runs from 1 (A-2-3-4-5 via index 1) to 10 (10 to A). A straight whose top
                // number i + 4 is not above baseInt.value is skipped.
                for (int i = 1; i <= 10; ++i) {
                    if (i + 4 <= baseInt.value) {
                        continue;
                    }
                    int cou = 0;
                    for (int j = 0; j < 5; ++j) {
                        // cou counts missing numbers, each to be filled by one wild.
                        if (_cardsTable[i + j] == 0) {
                            ++cou;
                            continue;
                        }
                        if (_cardsTable[i + j] < 4) {
                            continue;
                        }
                        // A number holding four or more cards would be broken up. i jumps to it so
                        // that, after ++i, no start including it is tried.
                        cou = 10000;
                        i = i + j;
                        break;
                    }
                    // For example, a hand of 5,6,8,9 with one wild allowed yields 5 to 9 because
                    // cou is 1.
                    if (cou != 0 && cou > tempSpecialCount) {
                        continue;
                    }
                    TCARD[] t = TCARD.createCardArray(5);
                    for (int j = 0; j < 5; ++j) {
                        t[j].Num = (byte) (i + j);
                    }
                    _hintCards.add(t);
                }
                break;
            case 5:// 连对
                // i stops at 12 so i + 2 reaches 14. A run touching a count of four or more is
                // skipped.
                for (int i = 1; i <= 12; ++i) {
                    if (i + 2 <= baseInt.value
                            || _cardsTable[i] >= 4 || _cardsTable[i + 1] >= 4
                            || _cardsTable[i + 2] >= 4) {
                        continue;
                    }
                    // Each missing card of a pair needs one wild. Counts 1,2,0 need 1 + 0 + 2 = 3
                    // wilds.
                    int cou = 0;
                    for (int j = 0; j < 3; ++j) {
                        if (_cardsTable[i + j] < 2) {
                            cou += (2 - _cardsTable[i + j]);
                        }
                    }
                    if (cou != 0 && cou > tempSpecialCount) {
                        continue;
                    }
                    TCARD[] t = TCARD.createCardArray(6);
                    for (int j = 0; j < 6; ++j) {
                        t[j].Num = (byte) (j / 2 + i);
                    }
                    _hintCards.add(t);
                }
                break;
            case 6:// 连三
                // This builds two consecutive triples; i + 1 reaches at most 14.
                for (int i = 1; i <= 13; ++i) {
                    if (i + 1 <= baseInt.value
                            || _cardsTable[i] >= 4 || _cardsTable[i + 1] >= 4) {
                        continue;
                    }
                    int cou = 0;
                    if (_cardsTable[i] < 3) {
                        cou = 3 - _cardsTable[i];
                    }
                    if (_cardsTable[i + 1] < 3) {
                        cou += 3 - _cardsTable[i + 1];
                    }
                    if (cou != 0 && cou > tempSpecialCount) {
                        continue;
                    }
                    TCARD[] t = TCARD.createCardArray(6);
                    for (int j = 0; j < 6; ++j) {
                        t[j].Num = (byte) (j / 3 + i);
                    }
                    _hintCards.add(t);
                }
                break;
            case 7:// 三带二
                // The first pass uses an exact triple with an exact pair. j reaches 17, so a joker
                // pair can serve as the pair.
                for (int i = 2; i <= 15; ++i) {
                    if (i == CGameRule.m_iSpecialCard.Num
                            || _cardsTable[i] != 3
                            || i <= baseInt.value) {
                        continue;
                    }
                    for (int j = 2; j <= 17; ++j) {
                        if (j == CGameRule.m_iSpecialCard.Num || j == i
                                || _cardsTable[j] != 2) {
                            continue;
                        }
                        TCARD[] t = TCARD.createCardArray(5);
                        for (int jj = 0; jj < 5; ++jj) {
                            t[jj].Num = (byte) (jj < 3 ? i : j);
                        }
                        _hintCards.add(t);
                    }
                }
                // This second pass takes the pair from another exact triple.
                if (_hintCards.size() == 0) {
                    for (int i = 2; i <= 15; ++i) {
                        if (i == CGameRule.m_iSpecialCard.Num
                                || _cardsTable[i] != 3
                                || i <= baseInt.value) {
                            continue;
                        }
                        for (int j = 2; j <= 17; ++j) {
                            if (j == CGameRule.m_iSpecialCard.Num || j == i
                                    || _cardsTable[j] != 3) {
                                continue;
                            }
                            TCARD[] t = TCARD.createCardArray(5);
                            for (int jj = 0; jj < 5; ++jj) {
                                t[jj].Num = (byte) (jj < 3 ? i : j);
                            }
                            _hintCards.add(t);
                        }
                    }
                }
                // The last pass uses wilds even when bombs exist. specialUsed wilds finish the
                // triple and the rest must finish the pair: two 8s, one 4 and two wilds use one
                // wild for each.
                if (_hintCards.size() == 0) {
                    tempSpecialCount = specialCount;
                    for (int i = 2; i <= 15; ++i) {
                        if (i == CGameRule.m_iSpecialCard.Num
                                || _cardsTable[i] >= 4
                                || _cardsTable[i] + tempSpecialCount < 3
                                || i <= baseInt.value) {
                            continue;
                        }
                        int specialUsed = 3 - _cardsTable[i];
                        if (specialUsed < 0) {
                            specialUsed = 0;
                        }
                        for (int j = 2; j <= 17; ++j) {
                            if (j == CGameRule.m_iSpecialCard.Num || j == i
                                    || _cardsTable[j] >= 4
                                    || _cardsTable[j] + tempSpecialCount
                                            - specialUsed < 2) {
                                continue;
                            }
                            TCARD[] t = TCARD.createCardArray(5);
                            for (int jj = 0; jj < 5; ++jj) {
                                t[jj].Num = (byte) (jj < 3 ? i : j);
                            }
                            _hintCards.add(t);
                        }
                    }
                }
                break;
            case 8:
                // The four-joker bomb (first number 16) and straight flushes (first two numbers
                // differ) always qualify. Same-number bombs need more cards than the base, or the
                // same count and a higher number.
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards[0].Num != cards[1].Num) {
                        _hintCards.add(cards);
                    } else if (cards.length > m_iBaseCardCount) {
                        _hintCards.add(cards);
                    } else if (cards.length == m_iBaseCardCount
                            && cards[0].Num > baseInt.value) {
                        _hintCards.add(cards);
                    }
                }
                break;
            // A straight flush needs a first number above baseInt.value. Same-number bombs need
            // six or more cards.
            case 9:
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards[0].Num != cards[1].Num) {
                        if (cards[0].Num > baseInt.value) {
                            _hintCards.add(cards);
                        }
                    } else if (cards.length > 5) {
                        _hintCards.add(cards);
                    }
                }
                break;
            // Only the four-joker bomb or same-number bombs of six or more qualify, compared by
            // count, then number.
            case 10:
                for (int i = 0; i < zha.size(); ++i) {
                    final TCARD[] cards = zha.get(i);
                    if (cards[0].Num == 16) {
                        _hintCards.add(cards);
                    } else if (cards.length >= 6) {
                        if (cards.length > m_iBaseCardCount) {
                            _hintCards.add(cards);
                        } else if (cards.length == m_iBaseCardCount
                                && cards[0].Num > baseInt.value) {
                            _hintCards.add(cards);
                        }
                    }
                }
                break;
            default:
                break;
            }
            // 把炸弹添加到提示中
            if (currentMode < 8) {
                // For modes below 8, every bomb is appended after the regular hints.
                addBombToHint(zha);
            }
        }
        return _hintCards.size() > 0;
    }

    /**
     * Adds the same arrays held in zha, not copies.
     */
    private void addBombToHint(final ArrayList<TCARD[]> zha) {
        int count = zha.size();
        for (int i = 0; i < count; ++i) {
            TCARD[] cards = zha.get(i);
            _hintCards.add(cards);
        }
    }

    /**
     * Lets the next onHintCards rebuild from the current hand and base.
     */
    private void clearHintCards() {
        _hintCards.clear();
        _hintIndex = 0;
        _haveHinted = false;
    }

    private void initAdsLogo() {
        int[] aRects = ResManager.Instance().getRect(598);
        logoRawWidth = aRects[2];
        logoRawHeight = aRects[3];

        // Integer scaling truncates: width 101 at scale 3/2 gives 151.
        logoWidth = aRects[2] * Platform.scaleNumerator
                / Platform.scaleDenominator;
        logoHeight = aRects[3] * Platform.scaleNumerator
                / Platform.scaleDenominator;
        adsLogo = null;
        pngData = null;
        // The logo is centered vertically on Game_LeftHead_Y, and the ads area starts right below
        // it.
        logoTop = Config.Game_LeftHead_Y - logoHeight/2;
        logo_ads_top = logoTop;
        adsTop = logoTop + logoHeight;
        adsShowTime = 0;
    }

    private void onCreateTexture() {
        adsLogo = new CTexture();
        try {
            // A null pngData throws inside the try, so any failure leaves adsLogo null and nothing
            // cached.
            adsLogo.initWithPngData(pngData, 0, pngData.length);
            adsShowTime = currentRecordTime + 2500;
            m_pGame.cacheRoomLogo(GamePlayState.currentRoomContentID, adsLogo);
        } catch (Exception e) {
            adsLogo = null;
        }
        // Image bytes are released whether or not the texture was made.
        pngData = null;
    }

    private void onDownloadBBMError() {
        pngData = null;
    }

    public void checkLogoForKunshanApp() {
        // Rooms without a positive content ID leave the logo state untouched.
        if (GamePlayState.currentRoomContentID > 0) {
            initAdsLogo();
            CTexture tex = m_pGame.logoTextureForRoom(GamePlayState.currentRoomContentID);
            if (tex == null) {
                String picURLString = "http://logo-server.example:89/pic_"
                        + GamePlayState.currentRoomContentID + ".png";
                onGetTextureFromUrl(picURLString);
            } else {
                adsLogo = tex;
                // A cached logo is due almost at once.
                adsShowTime = System.currentTimeMillis() + 2;
            }
        }
    }    
}
