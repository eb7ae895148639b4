/*
 * Holds one record of hyphen-joined identifier parts, text, media references, author, type, status
 * and language values, plus ten numbered choice slots, all exposed through JavaBean-style getters
 * and setters. The no-argument constructor leaves every String null and every number zero, so an
 * object built that way gets all its state from setters. The long constructor fills the pack, quiz
 * and question parts, the name, the first description and media item, and choice slots one to
 * five, then derives ID from those fields. ID is then fixed, while getQuizID and getPackID rebuild
 * their strings from the current fields on each call. ChoiceN, MediaChoiceN and CorrectN belong
 * together when they share the same number N.
 */
package com.mellatro.json;

public class Question
{
    /**
     * Only the long constructor and setID assign ID; changing any of its parts later leaves it as
     * it was.
     */
    private String 
    		//id, pid-pid-pid-qid-qid1
    		ID,
    		PackID1, 
    		PackID2, 
    		QuizID1;    
      
      /**
       * PackID3 is an int, so in ID and the built strings it appears as decimal digits, such as 3;
       * no constructor sets PackID4, so it stays 0 unless setPackID4 is called.
       */
      private int PackID3, PackID4;
      /**
       * QuizID2 to QuizID4 and QuestionID1, QuestionID2 and QuestionID4 never feed into any built
       * identifier; of the quiz and question parts, only QuizID1 and QuestionID3 reach ID.
       */
      private String QuizID2; 
      private int QuizID3;
      private int QuizID4;      
      private int QuestionID3;
      private int QuestionID4;
      private String QuestionID1, QuestionID2;
      /**
       * The long constructor sets Name, Description1, Media1, Choice1 and MediaChoice1 from this
       * group; the others start null.
       */
      private String 
      	Name, 
      	Description1, 
      	Description2, 
      	Description3, 
      	Media1, 
      	Media2, 
      	Media3,
      	Choice1, 
      	MediaChoice1;
      
      /**
       * The long constructor takes CorrectN together with ChoiceN and MediaChoiceN as triples for
       * N from one to five, so Correct6 to Correct10 start at 0.
       */
      private int Correct1, Correct2, Correct3,  Correct4, Correct5,  Correct6, Correct7, Correct8, Correct9, Correct10;           
      private String Choice2, MediaChoice2,  Choice3, MediaChoice3, Choice4, MediaChoice4;
      /**
       * Slots six to ten can only be filled through their setters.
       */
      private String Choice5,  MediaChoice5,  Choice6, MediaChoice6,  Choice7, MediaChoice7, Choice8, MediaChoice8, Choice9,  MediaChoice9;
      private String Choice10, MediaChoice10;      
      /**
       * Mark is 0 after either constructor, since the long one writes 0 explicitly; in this class
       * only setMark changes it.
       */
      private int Mark;
      private String Tags;
      private String AuthorName;
      private String AuthorID1;
      /**
       * AuthorID2 is a long while AuthorID1 is a String; no constructor sets either one.
       */
      private long AuthorID2;
      /**
       * The Type, Status and Language values are stored unchecked, so their setters accept any
       * number, negatives included.
       */
      private int Type1, Type2, Type3;      
      private int Status1, Status2, Status3;
      private String Language1; 
      private int Language2;
      
      /**
       * ID stays null until setID is called, while getQuizID on a fresh object returns
       * null-null-0-null, because Java turns null Strings into the text null when it concatenates
       * them.
       */
      public Question()
      {

      }
      
      /**
       * Copies its twenty-three arguments into the matching fields with no null or range checks,
       * then builds ID from the fields just assigned. For example, packID1 a, packID2 b, packID3
       * 3, quizID1 q and questionID3 7 give an ID of a-b-3-q-7; a null String part shows up as the
       * text null inside ID.
       */
      public Question(String packID1,String packID2,int packID3,String quizID1,int questionID3,String questionName,String description,String media1,String choice1,int correct1,String mediaChoice1,String choice2,int correct2,String mediaChoice2,String choice3,int correct3,String mediaChoice3,String choice4,int correct4,String mediaChoice4,String choice5,int correct5,String mediaChoice5)
      {
            PackID1=packID1;
            PackID2=packID2;            
            PackID3=packID3;
            QuizID1=quizID1;
            QuestionID3=questionID3;
            Name = questionName;
            Description1=description;
            Media1=media1;         
            // No argument carries a mark, so any other value must be set with setMark after
            // construction.
            Mark=0;                    
            Choice1=choice1;
            Correct1=correct1;
            MediaChoice1=mediaChoice1;
            Choice2=choice2;
            Correct2=correct2;
            MediaChoice2=mediaChoice2;
            Choice3=choice3;
            Correct3=correct3;
            MediaChoice3=mediaChoice3;
            Choice4=choice4;
            Correct4=correct4;
            MediaChoice4=mediaChoice4;
            Choice5=choice5;
            Correct5=correct5;
            MediaChoice5=mediaChoice5;                       
            // Reads the fields rather than the parameters, so it must stay after the assignments
            // above; placed earlier, it would build ID from null and 0 values.
            ID = PackID1 + "-" + PackID2 + "-" + PackID3 + "-" + QuizID1 + "-" + QuestionID3;      
      }
      
      public String getID()
      {
    	  return ID;
      }
      
      /**
       * Accepts any string without checks; the value need not match the parts, and getQuizID and
       * getPackID do not read it.
       */
      public void setID(String iD)
      {
    	  ID = iD;
      }
      
      public String getPackID1()
      {
          return PackID1;
      }
      
      /**
       * ID keeps its earlier value here; only getQuizID and getPackID pick up the new part.
       */
      public void setPackID1(String packID1)
      {
          PackID1 = packID1;
      }
      
      public String getPackID2()
      {
          return PackID2;
      }

      public void setPackID2(String packID2)
      {
          PackID2 = packID2;
      }
      
      public int getPackID3()
      {
          return PackID3;
      }

      public void setPackID3(int packID3)
      {
          PackID3 = packID3;
      }
      
      public int getPackID4()
      {
          return PackID4;
      }

      public void setPackID4(int packID4)
      {
          PackID4 = packID4;
      }
      
      public String getQuizID1()
      {
          return QuizID1;
      }
      
      public void setQuizID1(String quizID1)
      {
          QuizID1 = quizID1;
      }

      public String getQuizID2()
      {
          return QuizID2;
      }

      public void setQuizID2(String quizID2)
      {
          QuizID2= quizID2;
      }
      
      public int getQuizID3()
      {
          return QuizID3;
      }

      public void setQuizID3(int quizID3)
      {
          QuizID3 = quizID3;
      }
      
      public int getQuizID4()
      {
          return QuizID4;
      }

      public void setQuizID4(int quizID4)
      {
          QuizID4 = quizID4;
      }

      public String getQuestionID1()
      {
          return QuestionID1;
      }

      public void setQuestionID1(String questionID1)
      {
          QuestionID1 = questionID1;
      }
      
      public String getQuestionID2()
      {
          return QuestionID2;
      }

      public void setQuestionID2(String questionID2)
      {
          QuestionID2 = questionID2;
      }

      public int getQuestionID3()
      {
          return QuestionID3;
      }

      /**
       * QuestionID3 is the last part of the ID built by the long constructor, yet changing it here
       * leaves ID unchanged, and neither getQuizID nor getPackID uses it.
       */
      public void setQuestionID3(int questionID3)
      {
          QuestionID3 = questionID3;
      }

      public int getQuestionID4()
      {
          return QuestionID4;
      }

      public void setQuestionID4(int questionID4)
      {
          QuestionID4 = questionID4;
      }
      
      public String getName()
      {
          return Name;
      }
      
      public void setName(String name)
      {
          Name = name;
      }
      
      public String getDescription1()
      {
          return Description1;
      }
      
      public void setDescription1(String description1)
      {
          Description1 = description1;
      }
      
      public String getDescription2()
      {
          return Description2;
      }

      public void setDescription2(String description2)
      {
          Description2 = description2;
      }
      
      public String getDescription3()
      {
          return Description3;
      }

      public void setDescription3(String description3)
      {
          Description3 = description3;
      }
      
      public String getMedia1()
      {
          return Media1;
      }
      
      public void setMedia1(String media1)
      {
          Media1 = media1;
      }

      public String getMedia2()
      {
          return Media2;
      }
      
      public void setMedia2(String media2)
      {
          Media2 = media2;
      }

      public String getMedia3()
      {
          return Media3;
      }
      
      public void setMedia3(String media3)
    {
          Media3 = media3;
      }            
      
      public String getChoice1()
      {
          return Choice1;
      }
      
      public void setChoice1(String choice1)
      {
          Choice1 = choice1;
      }

      public String getChoice2()
      {
          return Choice2;
      }
      
      public void setChoice2(String choice2)
      {
          Choice2 = choice2;
      }

      public String getChoice3()
      {
          return Choice3;
      }
      
      public void setChoice3(String choice3)
      {
          Choice3 = choice3;
      }

      public String getChoice4()
      {
          return Choice4;
      }
      
      public void setChoice4(String choice4)
      {
          Choice4 = choice4;
      }
      
      public String getChoice5()
      {
          return Choice5;
      }
      
      public void setChoice5(String choice5)
      {
          Choice5 = choice5;
      }
      
      public String getChoice6()
      {
          return Choice6;
      }
      
      public void setChoice6(String choice6)
      {
          Choice6 = choice6;
      }
      
      public String getChoice7()
      {
          return Choice7;
      }
      
      public void setChoice7(String choice7)
      {
          Choice7 = choice7;
      }

      public String getChoice8()
      {
          return Choice8;
      }
      
      public void setChoice8(String choice8)
      {
          Choice8 = choice8;
      }
      
      public String getChoice9()
      {
          return Choice9;
      }
      
      public void setChoice9(String choice9)
      {
          Choice9 = choice9;
      }
      
      public String getChoice10()
      {
          return Choice10;
      }
      
      public void setChoice10(String choice10)
      {
          Choice10 = choice10;
      }
      
      public int getCorrect1()
      {
          return Correct1;
      }
      
      public void setCorrect1(int correct1)
      {
          Correct1 = correct1;
      }
      
      public int getCorrect2()
      {
          return Correct2;
      }
      
      public void setCorrect2(int correct2)
      {
          Correct2 = correct2;
      }
      
      public int getCorrect3()
      {
          return Correct3;
      }
      
      public void setCorrect3(int correct3)
      {
          Correct3 = correct3;
      }
      
      public int getCorrect4()
      {
          return Correct4;
      }
      
      public void setCorrect4(int correct4)
      {
          Correct4 = correct4;
      }
      
      public int getCorrect5()
      {
          return Correct5;
      }
      
      public void setCorrect5(int correct5)
      {
          Correct5 = correct5;
      }
      
      public int getCorrect6()
      {
          return Correct6;
      }
      
      public void setCorrect6(int correct6)
      {
          Correct6 = correct6;
      }
      
      public int getCorrect7()
      {
          return Correct7;
      }
      
      public void setCorrect7(int correct7)
      {
          Correct7 = correct7;
      }
      
      public int getCorrect8()
      {
          return Correct8;
      }
      
      public void setCorrect8(int correct8)
      {
          Correct8 = correct8;
      }
      
      public int getCorrect9()
      {
          return Correct9;
      }
      
      public void setCorrect9(int correct9)
      {
          Correct9 = correct9;
      }
      
      public int getCorrect10()
      {
          return Correct10;
      }
      
      public void setCorrect10(int correct10)
      {
          Correct10 = correct10;
      }
                  
      public String getMediaChoice1()
      {
          return MediaChoice1;
      }
      
      public void setMediaChoice1(String mediaChoice1)
      {
          MediaChoice1 = mediaChoice1;
      }

      public String getMediaChoice2()
      {
          return MediaChoice2;
      }
      
      public void setMediaChoice2(String mediaChoice2)
      {
          MediaChoice2 = mediaChoice2;
      }

      public String getMediaChoice3()
      {
          return MediaChoice3;
      }
      
      public void setMediaChoice3(String mediaChoice3)
      {
          MediaChoice3 = mediaChoice3;
      }

      public String getMediaChoice4()
      {
          return MediaChoice4;
      }
      
      public void setMediaChoice4(String mediaChoice4)
      {
          MediaChoice4 = mediaChoice4;
      }
      
      public String getMediaChoice5()
      {
          return MediaChoice5;
      }
      
      public void setMediaChoice5(String mediaChoice5)
      {
          MediaChoice5 = mediaChoice5;
      }
      
      public String getMediaChoice6()
      {
          return MediaChoice6;
      }
      
      public void setMediaChoice6(String mediaChoice6)
      {
          MediaChoice6 = mediaChoice6;
      }
      
      public String getMediaChoice7()
      {
          return MediaChoice7;
      }
      
      public void setMediaChoice7(String mediaChoice7)
      {
          MediaChoice7 = mediaChoice7;
      }

      public String getMediaChoice8()
      {
          return MediaChoice8;
      }
      
      public void setMediaChoice8(String mediaChoice8)
      {
          MediaChoice8 = mediaChoice8;
      }
      
      public String getMediaChoice9()
      {
          return MediaChoice9;
      }
      
      public void setMediaChoice9(String mediaChoice9)
      {
          MediaChoice9 = mediaChoice9;
      }
      
      public String getMediaChoice10()
      {
          return MediaChoice10;
      }
      
      public void setMediaChoice10(String mediaChoice10)
      {
          MediaChoice10 = mediaChoice10;
      }

      public int getMark()
      {
          return Mark;
      }
      
      public void setMark(int mark)
      {
          Mark = mark;
      }
      
      public String getTags()
      {
          return Tags;
      }
      
      public void setTags(String tags)
      {
          Tags = tags;
      }
      
      public String getAuthorName()
      {
          return AuthorName;
      }

      public void setAuthorName(String authorName)
      {
          AuthorName = authorName;
      }
      
      public String getAuthorID1()
      {
          return AuthorID1;
      }
      
      public void setAuthorID1(String authorID1)
      {
          AuthorID1 = authorID1;
      }
      
      public long getAuthorID2()
      {
          return AuthorID2;
      }

      public void setAuthorID2(long authorID2)
      {
          AuthorID2 = authorID2;
      }

      public int getType1()
      {
          return Type1;
      }
      
      public void setType1(int type1)
      {
          Type1 = type1;
      }
      
      public int getType2()
      {
          return Type2;
      }
      
      public void setType2(int type2)
      {
          Type2 = type2;
      }
      
      public int getType3()
      {
          return Type3;
      }
      
      public void setType3(int type3)
      {
          Type3 = type3;
      }

      public int getStatus1()
      {
          return Status1;
      }
      
      public void setStatus1(int status1)
      {
          Status1 = status1;
      }
      
      public int getStatus2()
      {
          return Status2;
      }
      
      public void setStatus2(int status2)
      {
          Status2 = status2;
      }
      
      public int getStatus3()
      {
          return Status3;
      }
      
      public void setStatus3(int status3)
      {
          Status3 = status3;
      }

      public String getLanguage1()
      {
          return Language1;
      }
      
      public void setLanguage1(String language1)
      {
          Language1 = language1;
      }
      
      public int getLanguage2()
      {
          return Language2;
      }

      public void setLanguage2(int language2)
      {
          Language2 = language2;
      }
      
      /**
       * Builds a new string on each call from the current PackID1, PackID2, PackID3 and QuizID1,
       * so it reflects setter changes that ID does not. For a, b, 3 and q it returns a-b-3-q,
       * which is the constructor-built ID a-b-3-q-7 without its trailing -7. It is also equal to
       * the ID of a Quiz built from the same four values.
       */
      public String getQuizID()
      {
          return PackID1 + "-" + PackID2 + "-" + PackID3 + "-" + QuizID1;
      }
      
      /**
       * Works like getQuizID but drops the QuizID1 part, so a, b and 3 give a-b-3; nothing is
       * cached, and each call builds a new string.
       */
      public String getPackID()
      {
          return PackID1 + "-" + PackID2 + "-" + PackID3;
      }
}
