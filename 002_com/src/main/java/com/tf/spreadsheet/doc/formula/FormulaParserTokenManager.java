/*
 * Splits formula text from a JavaCharStream into Token objects, one per getNextToken call. Each
 * call runs a one-character switch and then an NFA that follows several candidate states at once;
 * it keeps the longest match, with the lowest kind number winning ties, and pushes back any
 * characters read past it. The match is then returned as a token, dropped as a skip, or extended
 * as part of a longer "more" token. Spaces and line breaks are skipped but counted, and the counts
 * are handed to the next token that calls assignWhitespaces. A double quote switches to a second
 * lexical state whose NFA gathers the string body until a closing quote switches back.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.parser.Token;

import java.io.IOException;
import java.io.PrintStream;

public final class FormulaParserTokenManager implements FormulaParserConstants
{
	/**
	 * Number of kind-1 matches (single code-32 characters) since the last token took the counts. A
	 * kind-4 match sets it back to zero, and so does assignWhitespaces.
	 */
	int	m_nSpaceCount;
	/**
	 * Number of kind-4 matches (code 10) since the last token took the counts. Only
	 * assignWhitespaces resets it, so several line breaks in a row add up.
	 */
	int	m_nReturnCount;

	// Hands the whitespace counted before a token over to that token and resets the counters.
	private void assignWhitespaces(Token token)
	{
		// Only TokenLexicalActions calls this, and not for every kind. Kind 25 and kinds with no
		// case there leave both counts in place for a later token.
		token.spaceCount = m_nSpaceCount;
		token.returnCount = m_nReturnCount;
		m_nSpaceCount = m_nReturnCount = 0;
	}

  public  PrintStream debugStream = System.out;
  /**
   * Records an immediate match of kind ending at pos and returns pos + 1, the number of characters
   * consumed. getNextToken uses that as curPos when it decides how much input to push back.
   */
  private final int jjStopAtPos(int pos, int kind) {
     this.jjmatchedKind = kind;
     this.jjmatchedPos = pos;
     return pos + 1;
  }
  /**
   * Each jjbitVec is a 256-bit set stored as four longs. An index (i1 or i2) picks the long that
   * covers 64 codes, and a single-bit mask (l1 or l2) picks the bit; the jjCanMove methods do the
   * lookups.
   */
  static final long[] jjbitVec0 = {
     0x400L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec1 = {
     0x8000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec2 = {
     0x800L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec3 = {
     0x2000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec4 = {
     0x20L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec5 = {
     0x4000000000000000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec6 = {
     0x20000000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec7 = {
     0x40L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec8 = {
     0x4000000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec9 = {
     0x1000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec10 = {
     0x0L, 0x8000000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec11 = {
     0x0L, 0x20000000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec12 = {
     0x100L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec13 = {
     0x200L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec14 = {
     0x80L, 0x0L, 0x0L, 0x0L
  };
  /**
   * jjbitVec15 is indexed with i1 and l1, which come from the high byte. Each bit therefore admits
   * or rejects a whole block of 256 characters rather than one character.
   */
  static final long[] jjbitVec15 = {
     0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x7fffffffffffffffL
  };
  /**
   * jjbitVec17 has its last two longs all ones, so it admits every code from 128 to 255 when the
   * high byte is 0.
   */
  static final long[] jjbitVec17 = {
     0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
  };
  /**
   * jjbitVec18 has every bit set except one in its first long. It is the U+FF00-block table for
   * the quoted-name body test in jjCanMove_15.
   */
  static final long[] jjbitVec18 = {
     0xffffffffffffff7fL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
  };
  static final long[] jjbitVec19 = {
     0x2L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec20 = {
     0x3ff0000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec21 = {
     0x2800L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec22 = {
     0x2000000000L, 0x20L, 0x0L, 0x0L
  };
  static final long[] jjbitVec23 = {
     0x4L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec24 = {
     0x10000000000000L, 0x100000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec25 = {
     0x4000000000000L, 0x40000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec26 = {
     0x20000000000000L, 0x200000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec27 = {
     0x4000000000L, 0x40L, 0x0L, 0x0L
  };
  static final long[] jjbitVec28 = {
     0x200000000L, 0x2L, 0x0L, 0x0L
  };
  static final long[] jjbitVec29 = {
     0x100000000000L, 0x1000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec30 = {
     0x8000000000000L, 0x80000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec31 = {
     0x10000000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec32 = {
     0x40000000L, 0x0L, 0x0L, 0x0L
  };
  /**
   * Like jjbitVec15, jjbitVec33 is read by high byte. jjCanMove_30 and jjCanMove_31 fall back to
   * it for every high byte that has no case of its own, so one bit decides a whole 256-character
   * block.
   */
  static final long[] jjbitVec33 = {
     2301339413881290750L, -16384L, -17587891077121L, 9079256848787308543L
  };
  static final long[] jjbitVec34 = {
     0x0L, 0x0L, 0x0L, 0xff7fffffff7fffffL
  };
  static final long[] jjbitVec35 = {
     0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
  };
  static final long[] jjbitVec36 = {
     0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffL, 0x0L
  };
  static final long[] jjbitVec37 = {
     0xffffffffffffffffL, 0xffffffffffffffffL, 0x0L, 0x0L
  };
  static final long[] jjbitVec38 = {
     0x3fffffffffffL, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec39 = {
     0xffffffffffffffffL, 0xffffffffffffffffL, 0xfffffffffL, 0x0L
  };
  /**
   * jjbitVec40 and jjbitVec41 differ only in their first long. They are the U+FF00-block tables of
   * jjCanMove_30 and jjCanMove_31, so the first and later characters of those paths admit slightly
   * different sets in that block.
   */
  static final long[] jjbitVec40 = {
     -5764607531624153072L, -128714801154L, 0xffffffffffffffffL, 0x1fffffffL
  };
  static final long[] jjbitVec41 = {
     -5764607531557109744L, -128714801154L, 0xffffffffffffffffL, 0x1fffffffL
  };
  static final long[] jjbitVec42 = {
     0x8L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec43 = {
     0x400000000000L, 0x4000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec44 = {
     0x1000000000L, 0x10L, 0x0L, 0x0L
  };
  static final long[] jjbitVec45 = {
     0x20000000000L, 0x200L, 0x0L, 0x0L
  };
  static final long[] jjbitVec46 = {
     0x40000000000000L, 0x400000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec47 = {
     0x10000L, 0x0L, 0x0L, 0x0L
  };
  static final long[] jjbitVec48 = {
     0x200000000000L, 0x2000L, 0x0L, 0x0L
  };
  static final long[] jjbitVec49 = {
     0x80000000L, 0x0L, 0x0L, 0x0L
  };
  /**
   * jjbitVec50 is all ones except for one bit in its first long. In jjMoveNfa_1 it lets every
   * U+FF00-block character but one continue a string body.
   */
  static final long[] jjbitVec50 = {
     0xfffffffffffffffbL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
  };
/**
 * Entry point for lexical state 0, called with a token's first character already in curChar. Five
 * characters (codes 10, 32, 59, 64 and 65312) are complete matches by themselves at position 0,
 * with no lookahead. Every other character starts the NFA in state 0 at position 0.
 */
private final int jjMoveStringLiteralDfa0_0()
{
   switch(this.curChar)
   {
      // Kind 4 is handled by SkipLexicalActions, which counts it as a line break.
      case 10:
         return jjStopAtPos(0, 4);
      // Kind 1 always has length 1, so a run of three spaces gives three separate skips and leaves
      // m_nSpaceCount at 3.
      case 32:
         return jjStopAtPos(0, 1);
      // Kinds 52, 50 and 51 have fixed strings in jjstrLiteralImages, so jjFillToken uses those
      // strings instead of reading the stream's image.
      case 59:
         return jjStopAtPos(0, 52);
      case 64:
         return jjStopAtPos(0, 50);
      case 65312:
         return jjStopAtPos(0, 51);
      default :
         return jjMoveNfa_0(0, 0);
   }
}
/**
 * Adds a state for the next character unless it was already added in the current round. jjrounds
 * stores the round in which each state was last added, so a state reached from several sources is
 * added once, and no array has to be cleared between characters.
 */
private final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      // jjnewStateCnt points just past the last pushed entry in whichever half of jjstateSet is
      // being filled.
      this.jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Pushes jjnextStates[start] through jjnextStates[end], both ends included, with no duplicate
 * check. For example, jjAddStates(21, 22) pushes states 48 and 49.
 */
private final void jjAddStates(int start, int end)
{
   // The do-while runs at least once and stops after the index equal to end, so callers must pass
   // start no greater than end.
   do {
      this.jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Both states go through jjCheckNAdd, so neither is added twice in one round.
 */
private final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Covers the same inclusive range as jjAddStates but applies the round check to each entry. For
 * example, (0, 5) adds 61, 19, 62, 63, 22 and 26.
 */
private final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Runs the NFA for lexical state 0 from startState, with curChar at position curPos, and returns
 * how many characters it read. jjstateSet is used as two halves of 99 slots: the states for the
 * current character are popped from one half while their successors are pushed into the other, and
 * the halves swap after each character. Whenever any live state accepts, jjmatchedKind and
 * jjmatchedPos are overwritten, so the last position that matched anything wins.
 */
private final int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   // On the first character the start state sits alone in slot 0; i = 1 and startsAt = 0 bound the
   // range popped, and successors go into slots 99 and up.
   this.jjnewStateCnt = 99;
   int i = 1;
   this.jjstateSet[0] = startState;
   // 0x7fffffff means no kind has been accepted at this position yet. Every "if (kind > n) kind =
   // n" can only lower it, so among states accepting at the same position the smallest kind number
   // wins.
   int kind = 0x7fffffff;
   for (;;)
   {
      // A new round for each character lets jjCheckNAdd skip states already added for that
      // character. When the counter reaches Integer.MAX_VALUE, reInitRounds resets it and all
      // marks before the next increment could wrap around.
      if (++jjround == 0x7fffffff)
         reInitRounds();
      // Codes 0 to 63 map to one bit of a long, so membership in a character class is a single AND
      // with a mask. Codes 64 to 127 use the low six bits in the next branch, and higher codes go
      // through the jjCanMove tables.
      if (this.curChar < 64)
      {
         // For example, curChar 40 gives l = 1L << 40, and a mask test passes exactly when bit 40
         // of the mask is set.
         long l = 1L << this.curChar;
         do
         {
            // --i pops states from the top of the current half down to startsAt, and the do-while
            // ends when that range is empty.
            switch(this.jjstateSet[--i])
            {
               // In state 0 the if/else chain takes at most one branch. The separate test for code
               // 46 further down can add state 21 as well, so one first character can start more
               // than one path.
               case 0:
                  // The branches are tried in order and the first that fits wins within the chain.
                  // Characters admitted by this mask start a kind-26 run; the next mask starts
                  // kind 47 and the name paths.
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     // Adding states 61, 19, 62, 63, 22 and 26 lets the run continue through 62
                     // and 63, take the tails at 22 or 26, or go through 61 to state 19, where
                     // code 33 gives kind 25.
                     jjCheckNAddStates(0, 5);
                  }
                  else if ((0x401000000000L & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     // Adds 53, 54, 55, 56, 57, 19, 58 and 59. Through 58 and 59 kind 47 stays
                     // live after every character, through 55 a following code 40 gives kind 24,
                     // and through 19 a following code 33 gives kind 25.
                     jjCheckNAddStates(6, 13);
                  }
                  else if (this.curChar == 35)
                  {
                     // Code 35 opens seven alternatives at states 66, 71, 77, 83, 87, 92 and 96.
                     // Each is a fixed chain of states that ends in one of kinds 36 to 42.
                     jjAddStates(14, 20);
                  }
                  else if (this.curChar == 62)
                  {
                     // Code 62 alone is kind 14. Pushing state 51 lets a following code 61 turn
                     // the match into kind 16 of length 2, which wins because it is longer.
                     if (kind > 14)
                        kind = 14;
                     this.jjstateSet[this.jjnewStateCnt++] = 51;
                  }
                  else if (this.curChar == 60)
                  {
                     // Code 60 alone is kind 13. States 48 and 49 let a following code 62 give
                     // kind 12, or a following code 61 give kind 15, each two characters long.
                     if (kind > 13)
                        kind = 13;
                     jjAddStates(21, 22);
                  }
                  else if (this.curChar == 34)
                  {
                     // jjnewLexState maps kind 32 to lexical state 1, so after this character the
                     // string body is read by jjMoveNfa_1.
                     if (kind > 32)
                        kind = 32;
                  }
                  else if (this.curChar == 39)
                  {
                     // Code 39 opens a quoted part. State 17 reads body characters and re-adds 16,
                     // 17 and 18; a 39 followed by another 39 passes through states 16 and 15 and
                     // stays in the body; a 39 followed by code 33 passes through states 18 and 19
                     // and gives kind 25.
                     jjCheckNAddTwoStates(16, 17);
                  }
                  else if (this.curChar == 41)
                  {
                     // This branch and the ones below it each give a one-character kind (5 to 11
                     // and 17 to 23) and push no successor, so these matches never grow past one
                     // character.
                     if (kind > 23)
                        kind = 23;
                  }
                  else if (this.curChar == 40)
                  {
                     if (kind > 22)
                        kind = 22;
                  }
                  else if (this.curChar == 44)
                  {
                     if (kind > 19)
                        kind = 19;
                  }
                  else if (this.curChar == 58)
                  {
                     if (kind > 18)
                        kind = 18;
                  }
                  else if (this.curChar == 38)
                  {
                     if (kind > 17)
                        kind = 17;
                  }
                  else if (this.curChar == 61)
                  {
                     if (kind > 11)
                        kind = 11;
                  }
                  else if (this.curChar == 37)
                  {
                     if (kind > 9)
                        kind = 9;
                  }
                  else if (this.curChar == 45)
                  {
                     if (kind > 8)
                        kind = 8;
                  }
                  else if (this.curChar == 43)
                  {
                     if (kind > 7)
                        kind = 7;
                  }
                  else if (this.curChar == 47)
                  {
                     if (kind > 6)
                        kind = 6;
                  }
                  else if (this.curChar == 42)
                  {
                     if (kind > 5)
                        kind = 5;
                  }
                  // Code 46 is tested outside the chain, so it reaches state 21 even when a branch
                  // above has already matched.
                  if (this.curChar == 46)
                     jjCheckNAdd(21);
                  break;
               case 1:
                  if (this.curChar == 47 && kind > 6)
                     kind = 6;
                  break;
               case 2:
                  if (this.curChar == 43 && kind > 7)
                     kind = 7;
                  break;
               case 3:
                  if (this.curChar == 45 && kind > 8)
                     kind = 8;
                  break;
               case 4:
                  if (this.curChar == 37 && kind > 9)
                     kind = 9;
                  break;
               case 6:
                  if (this.curChar == 61 && kind > 11)
                     kind = 11;
                  break;
               case 7:
                  if (this.curChar == 38 && kind > 17)
                     kind = 17;
                  break;
               case 8:
                  if (this.curChar == 58 && kind > 18)
                     kind = 18;
                  break;
               case 9:
                  if (this.curChar == 44 && kind > 19)
                     kind = 19;
                  break;
               case 12:
                  if (this.curChar == 40 && kind > 22)
                     kind = 22;
                  break;
               case 13:
                  if (this.curChar == 41 && kind > 23)
                     kind = 23;
                  break;
               case 14:
                  if (this.curChar == 39)
                     jjCheckNAddTwoStates(16, 17);
                  break;
               case 15:
                  if (this.curChar == 39)
                     jjCheckNAddStates(23, 25);
                  break;
               case 16:
                  if (this.curChar == 39)
                     this.jjstateSet[this.jjnewStateCnt++] = 15;
                  break;
               // One body character of a quoted part. Below 64 it must pass this mask, any code
               // from 64 to 127 is taken without a test, and higher codes go through jjCanMove_15.
               case 17:
                  if ((0xffffff7fffffffffL & l) != 0L)
                     jjCheckNAddStates(23, 25);
                  break;
               case 18:
                  if (this.curChar == 39)
                     jjCheckNAdd(19);
                  break;
               case 19:
                  if (this.curChar == 33 && kind > 25)
                     kind = 25;
                  break;
               case 20:
                  if (this.curChar == 46)
                     jjCheckNAdd(21);
                  break;
               // State 21 follows code 46. Each admitted character gives kind 26 and adds 21, 22
               // and 26, so the run repeats and can still take either tail.
               case 21:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(26, 28);
                  }
                  break;
               // States 22 and 23 need two code-42 characters in a row. The second one adds 24 and
               // 25, and only state 25 accepts kind 26, so the pair must be followed by at least
               // one character that state 25 admits.
               case 22:
                  if (this.curChar == 42)
                     this.jjstateSet[this.jjnewStateCnt++] = 23;
                  break;
               case 23:
                  if (this.curChar == 42)
                     jjCheckNAddTwoStates(24, 25);
                  break;
               case 24:
                  if ((0x280000000000L & l) != 0L)
                     jjCheckNAdd(25);
                  break;
               // State 25 loops on itself, so kind 26 is re-accepted after every admitted
               // character and the longest run wins.
               case 25:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAdd(25);
                  }
                  break;
               case 27:
                  if (this.curChar == 34 && kind > 32)
                     kind = 32;
                  break;
               case 39:
                  if (this.curChar == 45)
                     jjCheckNAdd(40);
                  break;
               // States 39 to 41 and 44 to 46 read a bracketed part: an optional code 45 at 39 or
               // 44, a run at 40 or 45, then code 93 at 41 or 46. Brackets are opened from states
               // 38 and 43 in the next branch.
               case 40:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(40, 41);
                  break;
               case 44:
                  if (this.curChar == 45)
                     jjCheckNAdd(45);
                  break;
               case 45:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(45, 46);
                  break;
               case 47:
                  if (this.curChar == 60)
                  {
                     if (kind > 13)
                        kind = 13;
                     jjAddStates(21, 22);
                  }
                  break;
               case 48:
                  if (this.curChar == 62 && kind > 12)
                     kind = 12;
                  break;
               case 49:
                  if (this.curChar == 61 && kind > 15)
                     kind = 15;
                  break;
               // State 50 is only reached from itself and from state 0 in the high branch's
               // counterpart tests, and it repeats state 0's handling of code 62.
               case 50:
                  if (this.curChar == 62)
                  {
                     if (kind > 14)
                        kind = 14;
                     this.jjstateSet[this.jjnewStateCnt++] = 51;
                  }
                  break;
               case 51:
                  if (this.curChar == 61 && kind > 16)
                     kind = 16;
                  break;
               case 52:
                  if ((0x401000000000L & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddStates(6, 13);
                  }
                  break;
               // Paths 53 to 55 and 56 to 57 continue the kind-24 and kind-25 forms. Neither
               // accepts anything until its closing code 40 or 33 arrives, so without that
               // character the kind-47 match from states 58 and 59 stands.
               case 53:
                  if ((0x401000000000L & l) != 0L)
                     jjCheckNAddStates(29, 31);
                  break;
               case 54:
                  if ((0x3ff401000000000L & l) != 0L)
                     jjCheckNAddTwoStates(54, 55);
                  break;
               case 55:
                  if (this.curChar == 40 && kind > 24)
                     kind = 24;
                  break;
               case 56:
                  if ((0x401000000000L & l) != 0L)
                     jjCheckNAddStates(32, 34);
                  break;
               case 57:
                  if ((0x3ff401000000000L & l) != 0L)
                     jjCheckNAddTwoStates(57, 19);
                  break;
               // Kind 47 is accepted after every character in states 58 and 59, so a plain run of
               // such characters is a kind-47 token of maximal length.
               case 58:
                  if ((0x401000000000L & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddTwoStates(58, 59);
                  }
                  break;
               case 59:
                  if ((0x3ff401000000000L & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAdd(59);
                  }
                  break;
               case 60:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(0, 5);
                  }
                  break;
               // State 61 repeats on the same mask as state 0 and keeps state 19 live, so a run of
               // those characters followed by code 33 becomes kind 25.
               case 61:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(61, 19);
                  break;
               // States 62, 63 and 64 accept kind 26 after each character. Code 46 at 63 moves the
               // run to 64, and both can still go on to the tails at states 22 and 26.
               case 62:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(35, 38);
                  }
                  break;
               case 63:
                  if (this.curChar == 46)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(39, 41);
                  }
                  break;
               case 64:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(39, 41);
                  }
                  break;
               case 65:
                  if (this.curChar == 35)
                     jjAddStates(14, 20);
                  break;
               // States 70, 76, 82, 86, 91 and 95 each end one code-35 chain: code 33 sets the
               // kind, except at 91, where code 63 does.
               case 70:
                  if (this.curChar == 33 && kind > 36)
                     kind = 36;
                  break;
               case 74:
                  if (this.curChar == 47)
                     this.jjstateSet[this.jjnewStateCnt++] = 75;
                  break;
               case 75:
                  if (this.curChar == 48)
                     this.jjstateSet[this.jjnewStateCnt++] = 76;
                  break;
               case 76:
                  if (this.curChar == 33 && kind > 37)
                     kind = 37;
                  break;
               case 82:
                  if (this.curChar == 33 && kind > 38)
                     kind = 38;
                  break;
               case 86:
                  if (this.curChar == 33 && kind > 39)
                     kind = 39;
                  break;
               case 91:
                  if (this.curChar == 63 && kind > 40)
                     kind = 40;
                  break;
               case 95:
                  if (this.curChar == 33 && kind > 41)
                     kind = 41;
                  break;
               case 97:
                  if (this.curChar == 47)
                     this.jjstateSet[this.jjnewStateCnt++] = 98;
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      else if (this.curChar < 128)
      {
         long l = 1L << (this.curChar & 077);
         do
         {
            switch(this.jjstateSet[--i])
            {
               // In the 64 to 127 range, state 0 starts kind 47 for characters in this mask, or
               // gives kinds 21, 20 or 10 for codes 125, 123 and 94.
               case 0:
                  if ((0x7fffffebffffffeL & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddStates(6, 13);
                  }
                  else if (this.curChar == 125)
                  {
                     if (kind > 21)
                        kind = 21;
                  }
                  else if (this.curChar == 123)
                  {
                     if (kind > 20)
                        kind = 20;
                  }
                  else if (this.curChar == 94)
                  {
                     if (kind > 10)
                        kind = 10;
                  }
                  // Separately from the chain above, a character in the first mask pushes state 33
                  // (chain 33 to 36, ending in kind 44), one in the second pushes 29 (chain 29 to
                  // 31, ending in kind 43), and code 82 starts the kind-45 form at states 38 and
                  // 42.
                  if ((0x4000000040L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 33;
                  else if ((0x10000000100000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 29;
                  else if (this.curChar == 82)
                     jjCheckNAddTwoStates(38, 42);
                  break;
               case 5:
                  if (this.curChar == 94 && kind > 10)
                     kind = 10;
                  break;
               case 10:
                  if (this.curChar == 123 && kind > 20)
                     kind = 20;
                  break;
               case 11:
                  if (this.curChar == 125 && kind > 21)
                     kind = 21;
                  break;
               // Any code from 64 to 127 continues a quoted body with no test. jjAddStates re-adds
               // 16, 17 and 18 here without the round check used in the other branches.
               case 17:
                  jjAddStates(23, 25);
                  break;
               // A character in this mask after a kind-26 run leads to states 24 and 25, the same
               // tail that the code-42 pair reaches.
               case 26:
                  if ((0x2000000020L & l) != 0L)
                     jjAddStates(42, 43);
                  break;
               case 28:
                  if ((0x10000000100000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 29;
                  break;
               case 29:
                  if ((0x4000000040000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 30;
                  break;
               case 30:
                  if ((0x20000000200000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 31;
                  break;
               case 31:
                  if ((0x2000000020L & l) != 0L && kind > 43)
                     kind = 43;
                  break;
               case 32:
                  if ((0x4000000040L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 33;
                  break;
               case 33:
                  if ((0x200000002L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 34;
                  break;
               case 34:
                  if ((0x100000001000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 35;
                  break;
               case 35:
                  if ((0x8000000080000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 36;
                  break;
               case 36:
                  if ((0x2000000020L & l) != 0L && kind > 44)
                     kind = 44;
                  break;
               case 37:
                  if (this.curChar == 82)
                     jjCheckNAddTwoStates(38, 42);
                  break;
               case 38:
                  if (this.curChar == 91)
                     jjAddStates(44, 45);
                  break;
               case 41:
                  if (this.curChar == 93)
                     jjCheckNAdd(42);
                  break;
               // Code 67 at state 42 already completes kind 45. Pushing 43 allows an optional
               // bracketed part after it, and the longer form wins once its closing code 93 is
               // read at state 46.
               case 42:
                  if (this.curChar == 67)
                  {
                     if (kind > 45)
                        kind = 45;
                     this.jjstateSet[this.jjnewStateCnt++] = 43;
                  }
                  break;
               case 43:
                  if (this.curChar == 91)
                     jjAddStates(46, 47);
                  break;
               case 46:
                  if (this.curChar == 93 && kind > 45)
                     kind = 45;
                  break;
               case 52:
                  if ((0x7fffffebffffffeL & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddStates(6, 13);
                  }
                  break;
               case 53:
                  if ((0x7fffffebffffffeL & l) != 0L)
                     jjCheckNAddStates(29, 31);
                  break;
               case 54:
                  if ((0x7fffffebffffffeL & l) != 0L)
                     jjCheckNAddTwoStates(54, 55);
                  break;
               case 56:
                  if ((0x7fffffebffffffeL & l) != 0L)
                     jjCheckNAddStates(32, 34);
                  break;
               case 57:
                  if ((0x7fffffebffffffeL & l) != 0L)
                     jjCheckNAddTwoStates(57, 19);
                  break;
               case 58:
                  if ((0x7fffffebffffffeL & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddTwoStates(58, 59);
                  }
                  break;
               case 59:
                  if ((0x7fffffebffffffeL & l) != 0L)
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAdd(59);
                  }
                  break;
               case 66:
                  if ((0x400000004000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 67;
                  break;
               case 67:
                  if ((0x20000000200000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 68;
                  break;
               case 68:
                  if ((0x100000001000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 69;
                  break;
               case 69:
                  if ((0x100000001000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 70;
                  break;
               case 71:
                  if ((0x1000000010L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 72;
                  break;
               case 72:
                  if ((0x20000000200L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 73;
                  break;
               case 73:
                  if ((0x40000000400000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 74;
                  break;
               case 77:
                  if ((0x40000000400000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 78;
                  break;
               case 78:
                  if ((0x200000002L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 79;
                  break;
               case 79:
                  if ((0x100000001000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 80;
                  break;
               case 80:
                  if ((0x20000000200000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 81;
                  break;
               case 81:
                  if ((0x2000000020L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 82;
                  break;
               case 83:
                  if ((0x4000000040000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 84;
                  break;
               case 84:
                  if ((0x2000000020L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 85;
                  break;
               case 85:
                  if ((0x4000000040L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 86;
                  break;
               case 87:
                  if ((0x400000004000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 88;
                  break;
               case 88:
                  if ((0x200000002L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 89;
                  break;
               case 89:
                  if ((0x200000002000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 90;
                  break;
               case 90:
                  if ((0x2000000020L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 91;
                  break;
               case 92:
                  if ((0x400000004000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 93;
                  break;
               case 93:
                  if ((0x20000000200000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 94;
                  break;
               case 94:
                  if ((0x200000002000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 95;
                  break;
               case 96:
                  if ((0x400000004000L & l) != 0L)
                     this.jjstateSet[this.jjnewStateCnt++] = 97;
                  break;
               // State 98 ends the chain that began at 96. It tests a mask where the other chains
               // test code 33.
               case 98:
                  if ((0x200000002L & l) != 0L && kind > 42)
                     kind = 42;
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      else
      {
         // For codes 128 and up, hiByte names the 256-character block; i1 and l1 locate hiByte
         // within a 256-bit vector, and i2 and l2 locate the low byte. For example, U+FF41 gives
         // hiByte 255, i1 3, l1 1L << 63, i2 1 and l2 1L << 1.
         int hiByte = (this.curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (this.curChar & 0xff) >> 6;
         long l2 = 1L << (this.curChar & 077);
         do
         {
            switch(this.jjstateSet[--i])
            {
               // Here state 0 uses separate ifs instead of an else chain, so one character can set
               // a kind and push states on several paths at once. The kinds set here are the same
               // numbers that the ASCII branches give for single characters.
               case 0:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2) && kind > 5)
                     kind = 5;
                  if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 6)
                     kind = 6;
                  if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 7)
                     kind = 7;
                  if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 8)
                     kind = 8;
                  if (jjCanMove_4(hiByte, i1, i2, l1, l2) && kind > 9)
                     kind = 9;
                  if (jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 10)
                     kind = 10;
                  if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 11)
                     kind = 11;
                  if (jjCanMove_7(hiByte, i1, i2, l1, l2) && kind > 17)
                     kind = 17;
                  if (jjCanMove_8(hiByte, i1, i2, l1, l2) && kind > 18)
                     kind = 18;
                  if (jjCanMove_9(hiByte, i1, i2, l1, l2) && kind > 19)
                     kind = 19;
                  if (jjCanMove_10(hiByte, i1, i2, l1, l2) && kind > 20)
                     kind = 20;
                  if (jjCanMove_11(hiByte, i1, i2, l1, l2) && kind > 21)
                     kind = 21;
                  if (jjCanMove_12(hiByte, i1, i2, l1, l2) && kind > 22)
                     kind = 22;
                  if (jjCanMove_13(hiByte, i1, i2, l1, l2) && kind > 23)
                     kind = 23;
                  // jjCanMove_14 opens a quoted part the same way code 39 does in the first
                  // branch, through states 16 and 17.
                  if (jjCanMove_14(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(16, 17);
                  // jjCanMove_20 gives kind 32, which switches to lexical state 1 just as code 34
                  // does.
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2) && kind > 32)
                     kind = 32;
                  if (jjCanMove_21(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 29;
                  if (jjCanMove_24(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 33;
                  if (jjCanMove_28(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 13)
                        kind = 13;
                     jjAddStates(21, 22);
                  }
                  if (jjCanMove_29(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 14)
                        kind = 14;
                     this.jjstateSet[this.jjnewStateCnt++] = 51;
                  }
                  if (jjCanMove_30(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddStates(6, 13);
                  }
                  // jjCanMove_17 starts a kind-26 run with the same successor states as the first
                  // branch's mask.
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(0, 5);
                  }
                  if (jjCanMove_32(hiByte, i1, i2, l1, l2))
                     jjAddStates(14, 20);
                  break;
               case 1:
                  if (jjCanMove_1(hiByte, i1, i2, l1, l2) && kind > 6)
                     kind = 6;
                  break;
               case 2:
                  if (jjCanMove_2(hiByte, i1, i2, l1, l2) && kind > 7)
                     kind = 7;
                  break;
               case 3:
                  if (jjCanMove_3(hiByte, i1, i2, l1, l2) && kind > 8)
                     kind = 8;
                  break;
               case 4:
                  if (jjCanMove_4(hiByte, i1, i2, l1, l2) && kind > 9)
                     kind = 9;
                  break;
               case 5:
                  if (jjCanMove_5(hiByte, i1, i2, l1, l2) && kind > 10)
                     kind = 10;
                  break;
               case 6:
                  if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 11)
                     kind = 11;
                  break;
               case 7:
                  if (jjCanMove_7(hiByte, i1, i2, l1, l2) && kind > 17)
                     kind = 17;
                  break;
               case 8:
                  if (jjCanMove_8(hiByte, i1, i2, l1, l2) && kind > 18)
                     kind = 18;
                  break;
               case 9:
                  if (jjCanMove_9(hiByte, i1, i2, l1, l2) && kind > 19)
                     kind = 19;
                  break;
               case 10:
                  if (jjCanMove_10(hiByte, i1, i2, l1, l2) && kind > 20)
                     kind = 20;
                  break;
               case 11:
                  if (jjCanMove_11(hiByte, i1, i2, l1, l2) && kind > 21)
                     kind = 21;
                  break;
               case 12:
                  if (jjCanMove_12(hiByte, i1, i2, l1, l2) && kind > 22)
                     kind = 22;
                  break;
               case 13:
                  if (jjCanMove_13(hiByte, i1, i2, l1, l2) && kind > 23)
                     kind = 23;
                  break;
               case 14:
                  if (jjCanMove_14(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(16, 17);
                  break;
               // Characters of 128 and up continue a quoted body only if jjCanMove_15 admits them,
               // unlike codes 64 to 127, which always do.
               case 17:
                  if (jjCanMove_15(hiByte, i1, i2, l1, l2))
                     jjCheckNAddStates(23, 25);
                  break;
               case 18:
                  if (jjCanMove_14(hiByte, i1, i2, l1, l2))
                     jjCheckNAdd(19);
                  break;
               case 19:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 25)
                     kind = 25;
                  break;
               case 21:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(26, 28);
                  }
                  break;
               case 22:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 23;
                  break;
               case 23:
                  if (jjCanMove_0(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(24, 25);
                  break;
               case 24:
                  if (jjCanMove_18(hiByte, i1, i2, l1, l2))
                     jjCheckNAdd(25);
                  break;
               case 25:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAdd(25);
                  }
                  break;
               case 26:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(24, 25);
                  break;
               case 27:
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2) && kind > 32)
                     kind = 32;
                  break;
               case 28:
                  if (jjCanMove_21(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 29;
                  break;
               case 29:
                  if (jjCanMove_22(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 30;
                  break;
               case 30:
                  if (jjCanMove_23(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 31;
                  break;
               case 31:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2) && kind > 43)
                     kind = 43;
                  break;
               case 32:
                  if (jjCanMove_24(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 33;
                  break;
               case 33:
                  if (jjCanMove_25(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 34;
                  break;
               case 34:
                  if (jjCanMove_26(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 35;
                  break;
               case 35:
                  if (jjCanMove_27(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 36;
                  break;
               case 36:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2) && kind > 44)
                     kind = 44;
                  break;
               case 39:
                  if (jjCanMove_3(hiByte, i1, i2, l1, l2))
                     jjCheckNAdd(40);
                  break;
               case 40:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(40, 41);
                  break;
               case 44:
                  if (jjCanMove_3(hiByte, i1, i2, l1, l2))
                     jjCheckNAdd(45);
                  break;
               case 45:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(45, 46);
                  break;
               case 47:
                  if (jjCanMove_28(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 13)
                        kind = 13;
                     jjAddStates(21, 22);
                  }
                  break;
               case 48:
                  if (jjCanMove_29(hiByte, i1, i2, l1, l2) && kind > 12)
                     kind = 12;
                  break;
               case 49:
                  if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 15)
                     kind = 15;
                  break;
               case 50:
                  if (jjCanMove_29(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 14)
                        kind = 14;
                     this.jjstateSet[this.jjnewStateCnt++] = 51;
                  }
                  break;
               case 51:
                  if (jjCanMove_6(hiByte, i1, i2, l1, l2) && kind > 16)
                     kind = 16;
                  break;
               case 52:
                  if (jjCanMove_30(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddStates(6, 13);
                  }
                  break;
               case 53:
                  if (jjCanMove_30(hiByte, i1, i2, l1, l2))
                     jjCheckNAddStates(29, 31);
                  break;
               case 54:
                  if (jjCanMove_31(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(54, 55);
                  break;
               case 55:
                  if (jjCanMove_12(hiByte, i1, i2, l1, l2) && kind > 24)
                     kind = 24;
                  break;
               case 56:
                  if (jjCanMove_30(hiByte, i1, i2, l1, l2))
                     jjCheckNAddStates(32, 34);
                  break;
               case 57:
                  if (jjCanMove_31(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(57, 19);
                  break;
               case 58:
                  if (jjCanMove_30(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAddTwoStates(58, 59);
                  }
                  break;
               case 59:
                  if (jjCanMove_31(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 47)
                        kind = 47;
                     jjCheckNAdd(59);
                  }
                  break;
               case 60:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(0, 5);
                  }
                  break;
               case 61:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                     jjCheckNAddTwoStates(61, 19);
                  break;
               case 62:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(35, 38);
                  }
                  break;
               case 64:
                  if (jjCanMove_17(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAddStates(39, 41);
                  }
                  break;
               case 65:
                  if (jjCanMove_32(hiByte, i1, i2, l1, l2))
                     jjAddStates(14, 20);
                  break;
               case 66:
                  if (jjCanMove_33(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 67;
                  break;
               case 67:
                  if (jjCanMove_23(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 68;
                  break;
               case 68:
                  if (jjCanMove_26(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 69;
                  break;
               case 69:
                  if (jjCanMove_26(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 70;
                  break;
               case 70:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 36)
                     kind = 36;
                  break;
               case 71:
                  if (jjCanMove_34(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 72;
                  break;
               case 72:
                  if (jjCanMove_35(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 73;
                  break;
               case 73:
                  if (jjCanMove_36(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 74;
                  break;
               case 74:
                  if (jjCanMove_1(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 75;
                  break;
               case 75:
                  if (jjCanMove_37(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 76;
                  break;
               case 76:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 37)
                     kind = 37;
                  break;
               case 77:
                  if (jjCanMove_36(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 78;
                  break;
               case 78:
                  if (jjCanMove_25(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 79;
                  break;
               case 79:
                  if (jjCanMove_26(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 80;
                  break;
               case 80:
                  if (jjCanMove_23(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 81;
                  break;
               case 81:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 82;
                  break;
               case 82:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 38)
                     kind = 38;
                  break;
               case 83:
                  if (jjCanMove_22(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 84;
                  break;
               case 84:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 85;
                  break;
               case 85:
                  if (jjCanMove_24(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 86;
                  break;
               case 86:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 39)
                     kind = 39;
                  break;
               case 87:
                  if (jjCanMove_33(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 88;
                  break;
               case 88:
                  if (jjCanMove_25(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 89;
                  break;
               case 89:
                  if (jjCanMove_38(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 90;
                  break;
               case 90:
                  if (jjCanMove_19(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 91;
                  break;
               case 91:
                  if (jjCanMove_39(hiByte, i1, i2, l1, l2) && kind > 40)
                     kind = 40;
                  break;
               case 92:
                  if (jjCanMove_33(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 93;
                  break;
               case 93:
                  if (jjCanMove_23(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 94;
                  break;
               case 94:
                  if (jjCanMove_38(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 95;
                  break;
               case 95:
                  if (jjCanMove_16(hiByte, i1, i2, l1, l2) && kind > 41)
                     kind = 41;
                  break;
               case 96:
                  if (jjCanMove_33(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 97;
                  break;
               case 97:
                  if (jjCanMove_1(hiByte, i1, i2, l1, l2))
                     this.jjstateSet[this.jjnewStateCnt++] = 98;
                  break;
               case 98:
                  if (jjCanMove_25(hiByte, i1, i2, l1, l2) && kind > 42)
                     kind = 42;
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      // An acceptance at this position replaces the previous best, so jjmatchedPos always names
      // the last character of the longest match found so far. kind is reset before the next
      // character.
      if (kind != 0x7fffffff)
      {
         this.jjmatchedKind = kind;
         this.jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      // curPos now counts the characters read, which is what the method returns.
      ++curPos;
      // Swaps the halves and tests for an empty next set. For example, with startsAt 0 and two
      // successors pushed at 99 and 100: i becomes 101, jjnewStateCnt becomes 0, and startsAt
      // becomes 99. Since 101 is not 99, the loop pops 100 and 99 and pushes from 0. If nothing
      // had been pushed, i would equal 99 and the run would end.
      if ((i = this.jjnewStateCnt) == (startsAt = 99 - (this.jjnewStateCnt = startsAt)))
         return curPos;
      // At end of input the run stops; the best match so far stays in jjmatchedKind and
      // jjmatchedPos.
      try { this.curChar = this.input_stream.readChar(); }
      catch(IOException e) { return curPos; }
   }
}
/**
 * Same engine for lexical state 1, using halves of 6 slots. A character other than a quote gives
 * kind 33 and stops. A quote gives kind 35 and adds states 3 and 4, so a second quote right after
 * it gives kind 34 of length 2, which wins by length. Kinds 33 and 34 extend the current token
 * through MoreLexicalActions; kind 35 returns it.
 */
private final int jjMoveNfa_1(int startState, int curPos)
{
   int startsAt = 0;
   // Successors go into slots 6 and up on the first character, mirroring the value 99 in
   // jjMoveNfa_0.
   this.jjnewStateCnt = 6;
   int i = 1;
   this.jjstateSet[0] = startState;
   int kind = 0x7fffffff;
   for (;;)
   {
      if (++jjround == 0x7fffffff)
         reInitRounds();
      if (this.curChar < 64)
      {
         long l = 1L << this.curChar;
         do
         {
            switch(this.jjstateSet[--i])
            {
               case 0:
                  // Codes below 64 other than 34 are kind 33. Code 34 takes the else branch, and
                  // the separate test below also gives it kind 35.
                  if ((0xfffffffbffffffffL & l) != 0L)
                  {
                     if (kind > 33)
                        kind = 33;
                  }
                  else if (this.curChar == 34)
                     jjAddStates(48, 49);
                  // Kind 35 always has length 1 when it wins. If the next character completes a
                  // doubled quote, kind 34 at position 1 replaces it.
                  if (this.curChar == 34)
                     if (kind > 35)
                        kind = 35;
                  break;
               case 1:
                  if (this.curChar == 34)
                     if (kind > 35)
                        kind = 35;
                  break;
               case 2:
                  if (this.curChar == 34)
                     jjAddStates(48, 49);
                  break;
               case 3:
                  if (this.curChar == 34)
                     if (kind > 34)
                        kind = 34;
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      else if (this.curChar < 128)
      {
         // Any code from 64 to 127 is kind 33, with no mask test.
         do
         {
            switch(this.jjstateSet[--i])
            {
               case 0:
                  if (kind > 33)
                     kind = 33;
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      else
      {
         int hiByte = (this.curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (this.curChar & 0xff) >> 6;
         long l2 = 1L << (this.curChar & 077);
         do
         {
            switch(this.jjstateSet[--i])
            {
               case 0:
               {
                  // Any character except the full-width quote continues the string.
                  boolean inString;
                  switch(hiByte)
                  {
                     case 0:
                        inString = (jjbitVec17[i2] & l2) != 0L;
                        break;
                     case 255:
                        inString = (jjbitVec50[i2] & l2) != 0L;
                        break;
                     default :
                        inString = (jjbitVec15[i1] & l1) != 0L;
                        break;
                  }
                  if (inString && kind > 33)
                     kind = 33;
                  // jjCanMove_20 is tested twice: once to close the string with kind 35, and once
                  // to add states 3 and 4, which watch for a following quote.
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2))
                  {
                     if (kind > 35)
                        kind = 35;
                  }
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2))
                     jjAddStates(48, 49);
                  break;
               }
               case 1:
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2))
                     if (kind > 35)
                        kind = 35;
                  break;
               // State 4 completes kind 34 when the second character passes jjCanMove_20; state 3
               // in the first branch does so for code 34. Either quote may therefore follow either
               // quote.
               case 4:
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2))
                     if (kind > 34)
                        kind = 34;
                  break;
               case 5:
                  if (jjCanMove_20(hiByte, i1, i2, l1, l2))
                     jjAddStates(48, 49);
                  break;
               default :
                  break;
            }
         } while(i != startsAt);
      }
      if (kind != 0x7fffffff)
      {
         this.jjmatchedKind = kind;
         this.jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      if ((i = this.jjnewStateCnt) == (startsAt = 6 - (this.jjnewStateCnt = startsAt)))
         return curPos;
      try { this.curChar = this.input_stream.readChar(); }
      catch(IOException e) { return curPos; }
   }
}
/**
 * Each jjCanMove method tells whether one transition accepts a character of code 128 or more. It
 * selects a table by high byte and tests the low byte's bit with i2 and l2, returning false for a
 * high byte with no case. This one serves kind 5 at state 0 and states 22 and 23, where the ASCII
 * branch tests code 42.
 */
private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec0[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Serves kind 6 at state 0 and states 74 and 97, the places where the ASCII branches test code 47.
 */
private static final boolean jjCanMove_1(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec1[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_2(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec2[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Serves kind 8 at state 0 and the optional sign at states 39 and 44, the places where the ASCII
 * branch tests code 45.
 */
private static final boolean jjCanMove_3(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec3[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_4(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec4[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_5(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec5[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * One test serves kind 11 at state 0 and the second character at states 49 and 51 (kinds 15 and
 * 16), the places where the ASCII branch tests code 61.
 */
private static final boolean jjCanMove_6(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec6[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_7(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec7[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_8(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec8[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_9(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec9[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_10(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec10[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_11(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec11[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Serves kind 22 at state 0 and kind 24 at state 55, the places where the ASCII branch tests code
 * 40.
 */
private static final boolean jjCanMove_12(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec12[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_13(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec13[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Opens a quoted part from states 0 and 14 and moves state 18 to 19, the places where the ASCII
 * branch tests code 39.
 */
private static final boolean jjCanMove_14(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec14[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Quoted-body test above 127. High byte 0 uses jjbitVec17, the U+FF00 block uses jjbitVec18, and
 * any other high byte is decided as a whole block by jjbitVec15.
 */
private static final boolean jjCanMove_15(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec17[i2] & l2) != 0L);
      case 255:
         return ((jjbitVec18[i2] & l2) != 0L);
      default :
         if ((jjbitVec15[i1] & l1) != 0L)
            return true;
         return false;
   }
}
/**
 * Ends kind 25 at state 19 and the code-35 chains at 70, 76, 82, 86 and 95, the places where the
 * ASCII branch tests code 33.
 */
private static final boolean jjCanMove_16(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec19[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Used at exactly the states where the ASCII branch tests mask 0x3ff000000000000L (0, 21, 25, 40,
 * 45, 60, 61, 62 and 64), so kind-26 runs and bracketed parts can also use characters from the
 * U+FF00 block.
 */
private static final boolean jjCanMove_17(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec20[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_18(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec21[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Used by states 26, 31, 36, 81, 84 and 90, the same states whose ASCII test is mask
 * 0x2000000020L.
 */
private static final boolean jjCanMove_19(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec22[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Used by state 0 and state 27 in jjMoveNfa_0, and by states 0, 1, 4 and 5 in jjMoveNfa_1. The
 * character that opens a string with kind 32 therefore also closes it or doubles it inside the
 * string.
 */
private static final boolean jjCanMove_20(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec23[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_21(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec24[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_22(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec25[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_23(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec26[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_24(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec27[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_25(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec28[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_26(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec29[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_27(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec30[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_28(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec31[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_29(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec32[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * First-character test for the paths at states 52, 53, 56 and 58, and for kind 47 at state 0.
 * Seven high bytes have their own tables; any other high byte falls to jjbitVec33, which admits or
 * rejects the whole block.
 */
private static final boolean jjCanMove_30(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec34[i2] & l2) != 0L);
      case 48:
         return ((jjbitVec35[i2] & l2) != 0L);
      case 49:
         return ((jjbitVec36[i2] & l2) != 0L);
      case 51:
         return ((jjbitVec37[i2] & l2) != 0L);
      case 61:
         return ((jjbitVec38[i2] & l2) != 0L);
      case 215:
         return ((jjbitVec39[i2] & l2) != 0L);
      case 255:
         return ((jjbitVec40[i2] & l2) != 0L);
      default :
         if ((jjbitVec33[i1] & l1) != 0L)
            return true;
         return false;
   }
}
/**
 * Continuation test for states 54, 57 and 59. It matches jjCanMove_30 except that the U+FF00 block
 * uses jjbitVec41 instead of jjbitVec40.
 */
private static final boolean jjCanMove_31(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 0:
         return ((jjbitVec34[i2] & l2) != 0L);
      case 48:
         return ((jjbitVec35[i2] & l2) != 0L);
      case 49:
         return ((jjbitVec36[i2] & l2) != 0L);
      case 51:
         return ((jjbitVec37[i2] & l2) != 0L);
      case 61:
         return ((jjbitVec38[i2] & l2) != 0L);
      case 215:
         return ((jjbitVec39[i2] & l2) != 0L);
      case 255:
         return ((jjbitVec41[i2] & l2) != 0L);
      default :
         if ((jjbitVec33[i1] & l1) != 0L)
            return true;
         return false;
   }
}
/**
 * Starts the seven code-35 alternatives from state 0 or 65 when the character comes from the
 * U+FF00 block.
 */
private static final boolean jjCanMove_32(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec42[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Used at the first step of the chains starting at 66, 87, 92 and 96, so those chains share the
 * same first character.
 */
private static final boolean jjCanMove_33(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec43[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_34(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec44[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_35(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec45[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_36(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec46[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_37(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec47[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_38(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec48[i2] & l2) != 0L);
      default :
         return false;
   }
}
private static final boolean jjCanMove_39(int hiByte, int i1, int i2, long l1, long l2)
{
   switch(hiByte)
   {
      case 255:
         return ((jjbitVec49[i2] & l2) != 0L);
      default :
         return false;
   }
}
/**
 * Flat list of successor states, read through the start and end index pairs passed to jjAddStates
 * and jjCheckNAddStates. For example, 6 to 13 gives 53, 54, 55, 56, 57, 19, 58, 59, and 48 to 49
 * gives 3 and 4 for jjMoveNfa_1. Inserting or removing an entry shifts every range after it.
 */
static final int[] jjnextStates = {
   61, 19, 62, 63, 22, 26, 53, 54, 55, 56, 57, 19, 58, 59, 66, 71, 
   77, 83, 87, 92, 96, 48, 49, 16, 17, 18, 21, 22, 26, 53, 54, 55, 
   56, 57, 19, 62, 63, 22, 26, 64, 22, 26, 24, 25, 39, 40, 44, 45, 
   3, 4, 
};
/**
 * Indexed by kind. A non-null entry is the fixed image that jjFillToken uses instead of reading
 * the stream; here that is index 0 and kinds 50 to 52, the kinds matched whole in
 * jjMoveStringLiteralDfa0_0.
 */
public static final String[] jjstrLiteralImages = {
"", 
null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, 
"\100", "\uff20", "\73", };
/**
 * Names for the values of curLexState, 0 and 1. TokenMgrError receives the number, not the name.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
   "WithinString", 
};
/**
 * Indexed by kind; -1 keeps the current state. Only kind 32 (to 1) and kind 35 (to 0) switch, so
 * an opening quote enters the string state and the closing quote leaves it.
 */
public static final int[] jjnewLexState = {
   -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 
   -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 
   1, -1, -1, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 
   -1, -1, -1, -1, -1, 
};
/**
 * Bit sets over kind numbers: word kind >> 6, bit kind & 63. getNextToken returns a match whose
 * bit is set here, drops one set in jjtoSkip, and extends the token for any other.
 */
static final long[] jjtoToken = {
   8092371354910689L, 
};
/**
 * Bits 1 to 4 and 32 are set. The opening quote, kind 32, is therefore dropped from the token text
 * even as it switches to state 1.
 */
static final long[] jjtoSkip = {
   0x10000001eL, 
};
/**
 * Bits 33 and 34 are set: the string-body kinds, which keep extending the current token.
 */
static final long[] jjtoMore = {
   0x600000000L, 
};
protected JavaCharStream input_stream;
/**
 * One round mark per NFA state. 99 is the state count used by jjMoveNfa_0; jjMoveNfa_1 uses fewer.
 */
private final int[] jjrounds = new int[99];
/**
 * Two halves of 99 slots that the NFA methods swap after each character.
 */
private final int[] jjstateSet = new int[2 * 99];
/**
 * Text collected for lexical actions, built from GetSuffix calls. getNextToken sets it to null at
 * the start of each token.
 */
StringBuffer image;
/**
 * Number of characters matched by earlier "more" matches that have not yet been copied into image.
 */
int jjimageLen;
int lengthOfMatch;
protected char curChar;
/**
 * Starts in lexical state 0. jjround and every jjrounds entry begin at zero, and the first NFA
 * step raises jjround to 1, so no state looks already added.
 */
public FormulaParserTokenManager(JavaCharStream stream){
   input_stream = stream;
}
/**
 * Resets the matcher state, the lexical state and the round marks for a new stream. The whitespace
 * counters are not touched here.
 */
public final void reInit(JavaCharStream stream)
{
   jjmatchedPos = jjnewStateCnt = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   reInitRounds();
}
/**
 * Resets the round counter and every state mark to values that cannot be equal, so no state counts
 * as added in the new round.
 */
private final void reInitRounds()
{
   int i;
   // jjround starts one above the marks (0x80000001 against 0x80000000), so the first comparison
   // after the reset already differs.
   jjround = 0x80000001;
   for (i = 99; i-- > 0;)
      jjrounds[i] = 0x80000000;
}

/**
 * Builds a Token for jjmatchedKind, taking its image from jjstrLiteralImages or else from the
 * stream's current token text, and its begin and end line and column from the stream. Lexical
 * actions may later replace t.image.
 */
private Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   t = new Token();
   t.kind = jjmatchedKind;
   String im = jjstrLiteralImages[jjmatchedKind];
   // Kinds with a null entry take their image from the input, which spans everything since
   // BeginToken, including text from earlier "more" matches.
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

int curLexState = 0;
int defaultLexState = 0;
int jjnewStateCnt;
int jjround;
int jjmatchedPos;
int jjmatchedKind;

/**
 * Returns the next token. The outer loop starts a fresh token after each skip; the inner loop
 * reruns the matcher in the current lexical state after each "more" match, so one token can span
 * several matches. End of input at a token start yields a kind-0 token; a position where nothing
 * matches throws TokenMgrError.
 */
public final Token getNextToken() 
{
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks where the token text starts; GetImage and GetSuffix measure from that
      // mark.
      this.curChar = this.input_stream.BeginToken();
   }     
   catch(IOException e)
   {        
      // End of input at a token start is reported as kind 0, with its image taken from
      // jjstrLiteralImages[0].
      this.jjmatchedKind = 0;
      matchedToken = jjFillToken();
      return matchedToken;
   }
   // Cleared per token, so text collected by one token's actions never carries into the next.
   image = null;
   jjimageLen = 0;

   for (;;)
   {
     switch(this.curLexState)
     {
       case 0:
         // Before matching in state 0, characters below 14 whose bit is set in 0x2200L are passed
         // over by restarting the token at each one; unlike kinds 1 and 4, they leave the counters
         // unchanged. End of input here restarts the outer loop, where BeginToken reports it.
         try { this.input_stream.backup(0);
            while (this.curChar <= 13 && (0x2200L & (1L << this.curChar)) != 0L)
               this.curChar = this.input_stream.BeginToken();
         }
         catch (IOException e1) { continue EOFLoop; }
         this.jjmatchedKind = 0x7fffffff;
         this.jjmatchedPos = 0;
         // State 0 always tries the one-character switch first; it falls through to the NFA on its
         // own.
         curPos = jjMoveStringLiteralDfa0_0();
         break;
       case 1:
         this.jjmatchedKind = 0x7fffffff;
         this.jjmatchedPos = 0;
         // State 1 goes straight to its NFA, starting at state 0.
         curPos = jjMoveNfa_1(0, 0);
         break;
       default :
         break;
     }
     // If no kind was accepted, control skips to the error report below.
     if (this.jjmatchedKind != 0x7fffffff)
     {
        // Returns characters read past the match. For example, in state 1 a quote followed by x
        // gives kind 35 at position 0 with curPos 2, so one character is backed up and x is read
        // again for the next token.
        if (this.jjmatchedPos + 1 < curPos)
           this.input_stream.backup(curPos - this.jjmatchedPos - 1);
        // With one word per table, this lookup covers kinds 0 to 63; kind 52 is the highest shown.
        if ((jjtoToken[this.jjmatchedKind >> 6] & (1L << (this.jjmatchedKind & 077))) != 0L)
        {
           matchedToken = jjFillToken();
           // Actions run after jjFillToken, so they can overwrite the image and attach the
           // whitespace counts.
           TokenLexicalActions(matchedToken);
           // The state switch comes after the action, and the next call matches in the new state.
           if (jjnewLexState[this.jjmatchedKind] != -1)
             curLexState = jjnewLexState[this.jjmatchedKind];
           return matchedToken;
        }
        else if ((jjtoSkip[this.jjmatchedKind >> 6] & (1L << (this.jjmatchedKind & 077))) != 0L)
        {
           // Skipped matches reach SkipLexicalActions with no token. The outer loop then starts a
           // new token at the next character, so skipped text never becomes part of a token image.
           SkipLexicalActions(null);
           if (jjnewLexState[this.jjmatchedKind] != -1)
             curLexState = jjnewLexState[this.jjmatchedKind];
           continue EOFLoop;
        }
        // For a "more" match the token start is kept: curPos and jjmatchedKind are reset and the
        // next character is read, so the matcher continues in the possibly new state and the token
        // text keeps growing.
        MoreLexicalActions();
        if (jjnewLexState[this.jjmatchedKind] != -1)
          curLexState = jjnewLexState[this.jjmatchedKind];
        curPos = 0;
        this.jjmatchedKind = 0x7fffffff;
        // If input ends here, the empty catch leaves jjmatchedKind at 0x7fffffff, and control
        // drops to the error report; a string with no closing quote ends that way.
        try {
           this.curChar = this.input_stream.readChar();
           continue;
        }
        catch (IOException e1) { }
     }
     // The reported position starts at the end of the text read. A one-character probe tells
     // whether input ended here; if it did, the column moves one past, or to column 0 of the next
     // line when the last character was 10 or 13.
     int error_line = this.input_stream.getEndLine();
     int error_column = this.input_stream.getEndColumn();
     String error_after = null;
     boolean EOFSeen = false;
     try { this.input_stream.readChar(); this.input_stream.backup(1); }
     catch (IOException e1) {
        EOFSeen = true;
        // error_after is the text read before the failure, and it is empty when at most one
        // character was read.
        error_after = curPos <= 1 ? "" : this.input_stream.GetImage();
        if (this.curChar == '\n' || this.curChar == '\r') {
           error_line++;
           error_column = 0;
        }
        else
           error_column++;
     }
     if (!EOFSeen) {
        this.input_stream.backup(1);
        error_after = curPos <= 1 ? "" : this.input_stream.GetImage();
     }
     // Thrown when no rule accepts at the current position, with the EOF flag, lexical state,
     // position, preceding text and offending character.
     throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, this.curChar, 0);
   }
  }
}

/**
 * Runs for skipped matches; only kinds 1 and 4 act. Kind 1 adds one space and kind 4 adds one line
 * break and clears the spaces, so only spaces after the last line break reach the token. For
 * example, a space, a line break and two spaces before a token give returnCount 1 and spaceCount
 * 2.
 */
void SkipLexicalActions(Token matchedToken)
{
   switch(jjmatchedKind)
   {
      case 1 :
        // lengthOfMatch is assigned inside the argument. GetSuffix(n) returns the last n
        // characters of the token text, here this match plus any pending "more" text.
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        m_nSpaceCount = m_nSpaceCount + 1;
         break;
      case 4 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        // Spaces counted before this line break are discarded, not carried to the next line.
        m_nReturnCount = m_nReturnCount + 1;
        m_nSpaceCount = 0;
         break;
      default : 
         break;
   }
}
/**
 * Runs for each "more" match and adds its length to jjimageLen, so a later GetSuffix call covers
 * it. Kind 33 does nothing else. Kind 34 flushes the pending text into image and deletes its last
 * character, so a doubled quote becomes one.
 */
void MoreLexicalActions()
{
   jjimageLen += (lengthOfMatch = jjmatchedPos + 1);
   switch(jjmatchedKind)
   {
      case 34 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen)));
        else
           image.append(input_stream.GetSuffix(jjimageLen));
        // The pending text is now in image, so nothing is counted twice by the next GetSuffix.
        jjimageLen = 0;

        		int len = image.length();

        		// image ends with the second quote of the pair. For example, a followed by two
        		// quotes becomes a followed by one quote.
        		image.deleteCharAt(len-1);

         break;
      default : 
         break;
   }
}
/**
 * Runs for each returned token after jjFillToken. Each listed case first appends this match and
 * any pending "more" text to image. Most cases hand over the whitespace counts, and kinds 24, 25,
 * 26 and 35 also replace matchedToken.image with an edited copy. Kinds with no case keep
 * jjFillToken's image and leave the counts for a later token.
 */
void TokenLexicalActions(Token matchedToken)
{
   switch(jjmatchedKind)
   {
      case 5 :
        // jjmatchedPos + 1 is this match's length. When no "more" match came before, jjimageLen is
        // 0 and image is exactly this token's text.
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        // Only the counts are used here; the token keeps the image set by jjFillToken.
        assignWhitespaces(matchedToken);
         break;
      // Cases 6 to 23 repeat the two steps of case 5 for their own kinds.
      case 6 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 7 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 8 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 9 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 10 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 11 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 12 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 13 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 14 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 15 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 16 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 17 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 18 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 19 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 20 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 21 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 22 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 23 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 24 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
        // Kind 24 ends with the code-40 character that state 55 required. Deleting it leaves the
        // text before it, so a five-character image becomes four.
        image.deleteCharAt(image.length()-1);
        matchedToken.image = image.toString();
         break;
      case 25 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        // Kind 25 ends with the code-33 character from state 19, which is removed; for example,
        // 'ab'! becomes 'ab' with its quotes kept. This case does not call assignWhitespaces.
        image.deleteCharAt(image.length()-1);
        matchedToken.image = image.toString();
         break;
      case 26 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));

        // Folds full-width characters to ASCII and rewrites a "**" exponent marker as 'e'.
        int end = image.length();
        // The folding works on a char array copy of image; image itself is left as it was.
        char[] tempChars = new char[end];
        image.getChars(0, end, tempChars, 0);
        for (int i = 0; i < end; i++) {
        	char c = tempChars[i];
        	// Subtracting 0xfee0 maps each code from 0xff01 to 0xff5e onto 0x21 to 0x7e. For
        	// example, 0xff15 becomes 0x35.
        	if(c >= 0xff00) {
        		tempChars[i] = (char) (c - 0xfee0);
        	}
        	// c holds the character before folding, so only a code-42 character that was already
        	// ASCII in the input matches. It becomes e, the character after it is dropped, and the
        	// array keeps its length; for example, x, *, *, y becomes x, e, y and a space.
        	if (c == '*') {
        		tempChars[i] = 'e';
        		// Shifts every character from i + 2 one place left, folding each one, which
        		// overwrites the character at i + 1.
        		for (int j = i + 2; j < end; j++) {
        			char c1 = tempChars[j];
        			if(c1 >= 0xff00) {
        				c1 -= 0xfee0;
        				tempChars[j - 1] = c1;
        			} else {
        				tempChars[j - 1] = c1;
        			}
        		}
        		// The shift frees the last slot, which is filled with a space instead of
        		// shortening the array.
        		tempChars[end-1] = ' ';
        		// The shift loop already folded everything after the pair, so the scan stops at
        		// the first one.
        		break;
        	}
        }
        // Only the token's image changes; the image buffer still holds the unfolded text.
        matchedToken.image = new String(tempChars);

        assignWhitespaces(matchedToken);

         break;
      case 35 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
        // image holds the string body with the closing quote last, and the substring drops it.
        // Tracing the input quote, a, quote, quote, b, quote: the opening quote is skipped, the
        // doubled quote collapses in MoreLexicalActions, and the token image is a, quote, b.
        matchedToken.image = image.substring(0, image.length()-1);
         break;
      case 36 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        // Kinds 36 to 42 keep the image jjFillToken gave them, the whole text of the code-35
        // chain.
        assignWhitespaces(matchedToken);
         break;
      case 37 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 38 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 39 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 40 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 41 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 42 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 43 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      case 44 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      // Kind 45 keeps the whole matched text, brackets included, as its image.
      case 45 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      // Kind 47 keeps its matched text as the image and takes the whitespace counts.
      case 47 :
        if (image == null)
           image = new StringBuffer(new String(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1))));
        else
           image.append(input_stream.GetSuffix(jjimageLen + (lengthOfMatch = jjmatchedPos + 1)));
        assignWhitespaces(matchedToken);
         break;
      default : 
         break;
   }
}
}
