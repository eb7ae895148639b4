/*
 * Holds a record with the same identifier, text, media, tag, author, type, status and language
 * fields as Question, but with no question parts, choices or mark, all exposed through getters and
 * setters. The no-argument constructor leaves everything null or zero. The long constructor sets
 * the pack and quiz parts, the name, the first description and the author name, then derives ID
 * once. That ID uses the same format that Question.getQuizID returns, so the two strings are equal
 * when both objects hold the same four parts; nothing here rebuilds ID afterwards.
 */
package com.mellatro.json;

public class Quiz
{
    /**
     * ID changes only through the long constructor or setID; the setters for PackID1, PackID2,
     * PackID3 and QuizID1 leave it as it was.
     */
    private String 
    		ID,
    		PackID1, 
    		PackID2, 
    		QuizID1;    
      
      /**
       * PackID4 and QuizID2 to QuizID4 are stored but never feed into ID.
       */
      private int PackID3, PackID4;
      private String QuizID2; 
      private int QuizID3;
      private int QuizID4;            
      private String Name, Description1, Description2, Description3, Media1, Media2, Media3;  
      private String Tags;
      private String AuthorName;
      private String AuthorID1;
      private long AuthorID2;
      private int Type1, Type2, Type3;      
      private int Status1, Status2, Status3;
      private String Language1; 
      private int Language2;
      
      /**
       * ID stays null unless setID is called, because this class has no method that builds it from
       * the parts.
       */
      public Quiz()
      {

      }
      
      /**
       * Assigns the seven arguments without checks and derives ID last from the fields. For
       * example, a, b, 3 and q give a-b-3-q; a Question built from the same four values returns
       * that same string from getQuizID, and has ID a-b-3-q-7 when its question part is 7. Media,
       * tags, author IDs, types, statuses and languages stay at their defaults.
       */
      public Quiz(String packID1,String packID2,int packID3,String quizID1,String quizName,String description,String authorName)
      {
            PackID1=packID1;
            PackID2=packID2;            
            PackID3=packID3;
            QuizID1=quizID1;
            Name = quizName;
            Description1=description;                
            AuthorName=authorName;                        
            // Reads the fields just assigned, so it must follow the assignments above; placed
            // earlier, it would give null-null-0-null.
            ID = PackID1 + "-" + PackID2 + "-" + PackID3 + "-" + QuizID1;      
      }
      
      public String getID()
      {
    	  return ID;
      }
      
      /**
       * Accepts any string; nothing checks that it matches the pack and quiz parts.
       */
      public void setID(String iD)
      {
    	  ID = iD;
      }
      
      public String getPackID1()
      {
          return PackID1;
      }
      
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

      /**
       * Changing PackID3 after construction does not touch ID, so the two can then disagree.
       */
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
}
