/*
 * Checks the SQLite handler classes against the rows the app's first-run import leaves. Before
 * each test, HomeTest.startApp runs the app start. One handler of each kind is then opened on the
 * same database file name and version from MyGlobal, so a row written through one handler can be
 * read back through another. The tests change rows only with the handler calls the screens make,
 * replayed by the private helpers at the end. Expected counts, such as 3 quiz packs of 14
 * questions, are those of the imported packs.
 */
package com.mellatro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mellatro.activity.HomeTest;
import com.mellatro.controlvariable.MyGlobal;
import com.mellatro.entity.Choice;
import com.mellatro.entity.MItem;
import com.mellatro.entity.Pacard;
import com.mellatro.entity.Pack;
import com.mellatro.entity.Question;
import com.mellatro.entity.Test_Question;
import com.mellatro.entity_display.MQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules of the SQLite handlers the jobs rest on, on the packs StartActivity imports. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * ID of the first imported quiz pack. Quiz IDs add "-n" to it and question IDs add
	 * "-n-number", so PACK + "-1-1101" is question 1101 of quiz 1.
	 */
	private static final String PACK = "test-toeic_reading-1";
	private PackHandler packs;
	private QuestionHandler questions;
	private QuizHandler quizzes;
	private ChoiceHandler choices;
	private TestHandler tests;
	private Test_QuestionHandler answers;
	private PacardHandler pacards;

	@Before
	public void importPacks() throws Exception {
		// Runs the app start first, which imports the bundled packs (StartActivityTest checks
		// this), so the handlers below read a filled database.
		HomeTest.startApp();
		Context c = RuntimeEnvironment.getApplication();
		// Every handler gets this same name and version so that all of them reach the tables the
		// import filled.
		String db = MyGlobal.end_name + ".db";
		packs = new PackHandler(c, db, null, MyGlobal.db_ver);
		questions = new QuestionHandler(c, db, null, MyGlobal.db_ver);
		quizzes = new QuizHandler(c, db, null, MyGlobal.db_ver);
		choices = new ChoiceHandler(c, db, null, MyGlobal.db_ver);
		tests = new TestHandler(c, db, null, MyGlobal.db_ver);
		answers = new Test_QuestionHandler(c, db, null, MyGlobal.db_ver);
		pacards = new PacardHandler(c, db, null, MyGlobal.db_ver);
	}

	// ---- PackHandler

	@Test
	public void packAddInsertsNewIdAndUpdatesExistingOne() {
		// Three quiz packs (type 0) exist before the add.
		assertEquals(3, packs.getAllBy("PackType=?", new String[] { "0" }, null).size());
		// PACK already exists, so add replaces its name and item count instead of inserting. The
		// total stays 7: the 3 quiz packs plus 4 flashcard packs.
		packs.add(pack(PACK, "Renamed", 20));
		assertEquals(7, packs.getAllBy(null, null, null).size());
		assertEquals("Renamed", packs.getByID(PACK).getName());
		assertEquals(20, packs.getByID(PACK).getNumberOfItems());
		// An unknown ID is inserted, which raises the quiz packs from 3 to 4.
		packs.add(pack("test-toeic_reading-4", "Test 4", 5));
		assertEquals(4, packs.getAllBy("PackType=?", new String[] { "0" }, null).size());
	}

	// ---- look-ups of a row that is not there

	@Test
	public void lookupsOfAMissingRowGiveNull() {
		assertNull(packs.getByID("test-toeic_reading-9"));
		assertNull(quizzes.getByID("test-toeic_reading-9-1"));
		// getRandome(9) also gives null, so a caller must check the result before using it.
		assertNull(quizzes.getRandome(9));
	}

	// ---- QuestionHandler.getAllMQuestionBy (the learning feed's questions)

	@Test
	public void questionListLargerThanOneCursorWindowKeepsItsQuizzes() {
		// three 1 MB passages: more than one 2 MB cursor window
		String passage = new String(new char[1000000]).replace('\0', 'x');
		ArrayList<Question> big = new ArrayList<Question>();
		for (int i = 1; i <= 3; i++)
			big.add(new Question(PACK + "-1-" + (1100 + i), "Big " + i, passage, PACK + "-1", "", PACK));
		// All three rows join quiz PACK-1. Reading all three back, each with its quiz description,
		// shows the list keeps the quiz columns for rows that lie past the first cursor window.
		questions.addlist(big);
		List<MQuestion> listed = questions.getAllMQuestionBy("QuestionName LIKE ?", new String[] { "Big%" }, null);
		assertEquals(3, listed.size());
		for (MQuestion q : listed)
			assertEquals("Single Question", q.getQuizDescription());
	}

	// ---- QuestionHandler look-ups by number (admin mode's Start, ImportDataStoreActivity)

	@Test
	public void questionNumberLookupsKeepToThePackAndTheWholeNumber() {
		// Number 1001 matches 14 rows in PACK and none in pack 2, so the look-up keeps to the pack
		// it is given.
		assertEquals(14, questions.getByPackAndNumber(PACK, 1001).size());
		assertTrue(questions.getByPackAndNumber("test-toeic_reading-2", 1001).isEmpty());
		questions.addlist(new ArrayList<Question>(Arrays.asList(new Question(PACK + "-1-1", "One", "", PACK + "-1", "", PACK))));
		assertEquals(PACK + "-1-1", questions.getByID_Import(1).getItemID());
		assertNull(questions.getByID_Import(11)); // 1011 is another number
	}

	// ---- QuestionHandler.getByRandom_Question_Complex (quiz draw)

	@Test
	public void quizDrawTakesWholePassagesAndSinglesOfThePack() {
		// The pack's quiz IDs; every drawn question must belong to one of them.
		List<String> quizzes = questions.getQuizIDbyPackID(PACK);
		List<MQuestion> drawn = questions.getByRandom_Question_Complex(PACK, 10);
		// An ID set of size 10 means the draw holds no question twice.
		assertEquals(10, ids(drawn).size());
		int single = 0;
		for (MQuestion q : drawn) {
			assertEquals(PACK, q.getPackID());
			assertTrue(quizzes.contains(q.getQuizID()));
			if (q.getQuizDescription().equals("Single Question"))
				single++;
		}
		// 10 * 6/14 passage questions asked: both 3-question passages come whole, the rest are single questions
		assertEquals(4, single);
	}

	@Test
	public void quizDrawLeavesOutMasteredAndUnusefulButKeepsBookmarked() {
		// The pack's 14 questions in QuestionID order, so the indexes below always name the same
		// questions.
		List<Question> all = questions.getAllBy("PackID=?", new String[] { PACK }, "QuestionID");
		Set<String> expected = ids(all);
		for (int i = 0; i < 5; i++) {
			// Mark 2 (mastered) on the first five takes them out of the draw.
			mark(all.get(i).getItemID(), 2);
			expected.remove(all.get(i).getItemID());
		}
		// Mark 1 (bookmarked) keeps index 5 in the draw.
		mark(all.get(5).getItemID(), 1);
		// Mark 3 on index 8 takes it out as well.
		mark(all.get(8).getItemID(), 3);
		expected.remove(all.get(8).getItemID());
		// Asking for 15 when only 14 - 5 - 1 = 8 remain gives back exactly those 8, with no
		// repeats.
		List<MQuestion> drawn = questions.getByRandom_Question_Complex(PACK, 15);
		assertEquals(8, drawn.size());
		assertEquals(expected, ids(drawn));
	}

	// ---- QuestionHandler.getQuestionfoTodayQuiz

	@Test
	public void todayQuizDrawsTestedQuestionsElseAnyUnmastered() {
		String pack2 = "test-toeic_reading-2";
		// Draws 10 questions of pack 2 and takes them as a quiz with 5 right. The today quiz of 10
		// then draws exactly those tested questions.
		List<MQuestion> taken = questions.getByRandom_Question_Complex(pack2, 10);
		takeQuiz(pack2, taken, 5);
		assertEquals(ids(taken), ids(questions.getQuestionfoTodayQuiz(10)));

		// one tested question mastered, every other pack mastered: 9 tested left, so 10 of pack 2's other 13
		String mastered = taken.get(0).getItemID();
		mark(mastered, 2);
		// "PackID!=?" reaches every question outside pack 2, so only pack 2 can fill the rest of
		// the draw.
		for (Question q : questions.getAllBy("PackID!=?", new String[] { pack2 }, null))
			mark(q.getItemID(), 2);
		List<MQuestion> today = questions.getQuestionfoTodayQuiz(10);
		assertEquals(10, ids(today).size());
		for (MQuestion q : today)
			assertEquals(pack2, q.getPackID());
		assertFalse(ids(today).contains(mastered));
	}

	// ---- TestHandler and Test_QuestionHandler as BaseDoQuizActivity and QuestionFragment write them

	@Test
	public void quizWritesTestAndAnswers() {
		// A 10-question quiz with the first 7 answers correct, so the last question (index 9)
		// starts out wrong.
		List<MQuestion> drawn = questions.getByRandom_Question_Complex(PACK, 10);
		int id = takeQuiz(PACK, drawn, 7);
		List<com.mellatro.entity.Test> taken = tests.getAllBy("Test_PackID=?", new String[] { PACK }, null);
		assertEquals(1, taken.size());
		assertEquals(id, taken.get(0).getTestId());
		assertEquals(-1, taken.get(0).getScore()); // not finished yet
		// The new test is the only row with Test_Update_Status 0, the status CloudSyncTest waits
		// to see cleared.
		assertEquals(1, tests.getAllBy("Test_Update_Status=?", new String[] { "0" }, null).size());

		// changing the answer of the last question updates its row
		String last = drawn.get(9).getItemID();
		// The choice first recorded for the last question, one whose isCorrect is 0.
		String wrong = answers.getAllBy("TestID=? and QuestionID=?", new String[] { "" + id, last }, null).get(0).getChoiceID();
		Choice right = choice(last, 1);
		// answer adds a second row for the same test and question. The handler keeps one row per
		// pair, since the count below stays 10. updateActivity then appends "Choose id$t2;" to
		// that row's log.
		answers.updateActivity(answer(id, right), "Choose " + right.getChoiceID(), "t2");
		assertTrue(answers.checkchoose(id, last, right.getChoiceID()));
		assertFalse(answers.checkchoose(id, last, wrong));

		// show_result: the score is the number of correct rows of the test
		List<Test_Question> rows = answers.getAllBy("TestID=?", new String[] { "" + id }, null);
		assertEquals(10, rows.size());
		int score = 0;
		for (Test_Question r : rows)
			if (r.getIsCorrect() >= 1)
				score += r.getIsCorrect();
		// The 7 correct answers from takeQuiz plus the changed last answer give 8.
		assertEquals(8, score);
		// These counts take no test ID; here they equal this test's 8 right and 2 wrong answers.
		assertEquals(8, answers.getNumberCorrect());
		assertEquals(2, answers.getNumberWrong());
		com.mellatro.entity.Test done = new com.mellatro.entity.Test();
		done.setTestId(id);
		done.setScore(score);
		done.setNoq(rows.size());
		done.setEndTime("t3");
		// update stores the score, question count and end time. It leaves the activity log as it
		// was, since Begin is still in it below.
		tests.update(done);
		tests.updateActivity(id, "Done", "t3");
		com.mellatro.entity.Test stored = tests.getAllBy("TestID=?", new String[] { "" + id }, null).get(0);
		assertEquals(8, stored.getScore());
		assertEquals("t3", stored.getEndTime());
		// Each updateActivity appends "action$time;" in call order: Begin at t1 from takeQuiz,
		// then Done at t3.
		assertEquals("Begin$t1;Done$t3;", tests.getActivity(id));
		assertEquals("StartView$t1;Choose " + right.getChoiceID() + "$t2;",
				answers.getAllBy("TestID=? and QuestionID=?", new String[] { "" + id, last }, null).get(0).getActivity_Log());
	}

	// ---- PacardHandler (Cards page and its Customize dialog)

	@Test
	public void pacardsShowByStatusAndKeepCustomizedWeights() {
		// Status 1 marks the cards the page shows; all 6 imported rows are on, each at weight 50.
		List<Pacard> shown = pacards.getAllBy("PACardStatus=?", new String[] { "1" }, null);
		assertEquals(6, shown.size());
		for (Pacard p : shown)
			assertEquals(50, p.getPACardWeight());
		List<String> names = new ArrayList<String>();
		// The text "5" compared with the ID column gives three rows, the names asserted below.
		for (Pacard p : pacards.getAllBy("PACardID<=?", new String[] { "5" }, null))
			names.add(p.getPACardName());
		assertEquals("[Quizzes, Flashcards, Memos]", names.toString());

		// ConfigDialog Save: hide the flashcards, change a weight
		Pacard p = pacards.getByID(1);
		// Status 0 hides card 1, Flashcards, which leaves 5 shown.
		p.setPACardStatus(0);
		p.setSuggestWeightManual(3);
		pacards.update(p);
		assertEquals(5, pacards.getAllBy("PACardStatus=?", new String[] { "1" }, null).size());
		Pacard back = pacards.getByID(1);
		assertEquals(3, back.getSuggestWeightManual());
		// Only the suggest weight was set, so the bookmarked weight keeps its imported 4.
		assertEquals(4, back.getBookmarkedWeightManual());
		assertEquals("Flashcards", back.getPACardName());
	}

	// ---- helpers: the calls the screens make

	/** start_test's rows, then one answer per question (the first `right` correct), as QuestionFragment writes them. */
	private int takeQuiz(String pack, List<MQuestion> drawn, int right) {
		// tests.add returns the new test's ID, which ties the answer rows and log calls to it.
		int id = tests.add(new com.mellatro.entity.Test("t0", pack, drawn.size(), ""));
		tests.updateActivity(id, "Begin", "t1");
		for (MQuestion q : drawn) {
			Test_Question tq = new Test_Question();
			tq.setTestID(id);
			tq.setQuestionID(q.getItemID());
			tq.setChoiceID("");
			// An unanswered row has an empty choice and isCorrect -1. The score sums only values
			// of 1 or more, so such rows add nothing.
			tq.setIsCorrect(-1);
			answers.add(tq);
			// Starts each row's log with "StartView$t1;".
			answers.updateActivity(tq, "StartView", "t1");
		}
		for (int i = 0; i < drawn.size(); i++)
			answer(id, choice(drawn.get(i).getItemID(), i < right ? 1 : 0));
		return id;
	}

	private Test_Question answer(int testId, Choice c) {
		Test_Question tq = new Test_Question();
		tq.setTestID(testId);
		tq.setQuestionID(c.getQuestionID());
		tq.setChoiceID(c.getChoiceID());
		tq.setIsCorrect(c.isCorrect());
		answers.add(tq);
		return tq;
	}

	/**
	 * Returns the first choice of the question whose isCorrect equals `correct`, or null when
	 * there is none. The imported questions have four choices each.
	 */
	private Choice choice(String questionId, int correct) {
		for (Choice c : choices.getAllBy("QuestionID=?", new String[] { questionId }, null))
			if (c.isCorrect() == correct)
				return c;
		return null;
	}

	/** The Mark menu of a quiz: getByID, set mark, update. */
	private void mark(String questionId, int mark) {
		Question q = questions.getByID(questionId);
		// The mark values as the draw tests use them: 1 bookmarked, 2 mastered, 3 left out.
		q.mark = mark;
		questions.update(q);
	}

	private static Pack pack(String id, String name, int items) {
		Pack p = new Pack();
		p.setID(id);
		p.setName(name);
		p.setType(0);
		p.setNumberOfItems(items);
		return p;
	}

	/**
	 * A set, so items sharing one ID count once and the size shows whether any repeat.
	 */
	private static Set<String> ids(List<? extends MItem> items) {
		Set<String> s = new HashSet<String>();
		for (MItem i : items)
			s.add(i.getItemID());
		return s;
	}
}
