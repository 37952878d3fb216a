/*
 * Keeps three local SQLite tables: rows of English date, Nepali date and day; rows of eleven text
 * fields per English date; and JSON strings stored under a fixed title. Callers must call open()
 * before anything else, because every data method uses the db field, which stays null until open()
 * sets it, and close() closes that same handle. Each table has insert, empty-check, row-count and
 * drop-and-recreate helpers, and lookups copy a row's non-id columns into a String array. Raising
 * db_version makes onUpgrade drop all three tables and rebuild them empty.
 */
package com.fennetia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database_FenneTia  extends SQLiteOpenHelper {

    Context con;
    /**
     * Shared by onUpgrade and the alterTable helpers; IF EXISTS keeps them from failing when the
     * table is absent.
     */
    static final String DROP_TABLE_PANCHANGA = "DROP TABLE IF EXISTS _PANCHANGA_table;";
    static final String DROP_TABLE_MISC = "DROP TABLE IF EXISTS _MISC_table;";
    static final String DROP_TABLE_PANCHANGA_NWE = "DROP TABLE IF EXISTS _PANCHANGA_NWE_table;";

    private static final String db_name = "_db_nepali_rashifal.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and any increase runs
     * onUpgrade, which discards every stored row.
     */
    private static final int db_version = 5; // the database version

    //Tables:
    private static final String TABLE_PANCHANGA_LIST = "_PANCHANGA_table";
    private static final String TABLE_MISC = "_MISC_table";
    private static final String TABLE_PANCHANGA_NWE_LIST = "_PANCHANGA_NWE_table";

    //Columns of tables
    private static final String ID_PANCHANGA = "_idPANCHANGA";
    private static final String ID_PANCHANGA_NWE = "_idPANCHANGA_NWE";
    private static final String ID_MISC = "_id_MISC";
    private static final String PANCHANGA_ENG_DATE = "_PANCHANGA_ENG_DATE";
    private static final String PANCHANGA_NEP_DATE = "_PANCHANGA_NEP_DATE";
    private static final String PANCHANGA_DAY = "_PANCHANGA_DAY";

    private static final String PANCHANGA_NWE_ENG_DATE = "_PANCHANGA_NWE_ENG_DATE";
    private static final String PANCHANGA_NWE_NEP_DATE = "_PANCHANGA_NWE_NEP_DATE";
    private static final String PANCHANGA_NWE_TITHI = "_PANCHANGA_NWE_TITHI";
    private static final String PANCHANGA_NWE_KARAN = "_PANCHANGA_NWE_KARAN";
    private static final String PANCHANGA_NWE_YOG = "_PANCHANGA_NWE_YOG";
    private static final String PANCHANGA_NWE_NAKSHYATRA = "_PANCHANGA_NWE_NAKSHYATRA";
    private static final String PANCHANGA_NWE_KTMSUNRISE = "_PANCHANGA_NWE_SUNRISE";
    private static final String PANCHANGA_NWE_KTMSUNSET = "_PANCHANGA_NWE_SUNSET";
    private static final String PANCHANGA_NWE_KAAL_RAAHU = "_PANCHANGA_NWE_KAAL_RAAHU";
    private static final String PANCHANGA_NWE_YATRA_SAAHIT = "_PANCHANGA_NWE_YATRA_SAAHIT";
    private static final String PANCHANGA_NWE_CHANDRA_RASHI = "_PANCHANGA_NWE_CHANDRA_RASHI";


    private static final String MISC_TITLE = "_MISC_TITLE";
    private static final String MISC_JSON = "_MISC_JSON";


    //General
    String COLS_PANCHANGA[] = new String[]{ID_PANCHANGA,PANCHANGA_ENG_DATE,PANCHANGA_NEP_DATE,PANCHANGA_DAY};
    /**
     * Column order matters for all three arrays: lookups skip cursor index 0 as the id and copy
     * indexes 1 onward into the result array, so reordering an array shifts every returned field.
     */
    String COLS_MISC[] = new String[]{ID_MISC,MISC_TITLE,MISC_JSON};
    String COLS_PANCHANGA_NWE[] = new String[]{ID_PANCHANGA_NWE,PANCHANGA_NWE_ENG_DATE,PANCHANGA_NWE_NEP_DATE,PANCHANGA_NWE_TITHI,PANCHANGA_NWE_KARAN,PANCHANGA_NWE_YOG,
            PANCHANGA_NWE_NAKSHYATRA,PANCHANGA_NWE_KTMSUNRISE,PANCHANGA_NWE_KTMSUNSET,PANCHANGA_NWE_KAAL_RAAHU,
            PANCHANGA_NWE_YATRA_SAAHIT,PANCHANGA_NWE_CHANDRA_RASHI};


    //Create  table  query:
    static String CREATE_TABLE_PANCHANGA = "Create table if not exists "+TABLE_PANCHANGA_LIST + "("
            +ID_PANCHANGA + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            +PANCHANGA_ENG_DATE  + " Text not null ,"
            +PANCHANGA_NEP_DATE + " Text not null,"
            +PANCHANGA_DAY + " Text not null )";

    /**
     * All three create statements use "if not exists", so onCreate can run again after onUpgrade's
     * drops; every data column is NOT NULL, so an insert with a null value breaks the constraint
     * and insert returns -1.
     */
    static String CREATE_TABLE_MISC = "Create table if not exists "+TABLE_MISC + "("
            +ID_MISC + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            +MISC_TITLE  + " Text not null ,"
            +MISC_JSON + " Text not null )";


    static String CREATE_TABLE_PANCHANGA_NWE = "Create table if not exists "+TABLE_PANCHANGA_NWE_LIST + "("
            +ID_PANCHANGA_NWE + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
            +PANCHANGA_NWE_ENG_DATE  + " Text not null ,"
            +PANCHANGA_NWE_NEP_DATE + " Text not null ,"
            +PANCHANGA_NWE_TITHI + " Text not null ,"
            +PANCHANGA_NWE_KARAN + " Text not null,"
            +PANCHANGA_NWE_YOG + " Text not null,"
            +PANCHANGA_NWE_NAKSHYATRA + " Text not null,"
            +PANCHANGA_NWE_KTMSUNRISE + " Text not null,"
            +PANCHANGA_NWE_KTMSUNSET + " Text not null,"
            +PANCHANGA_NWE_KAAL_RAAHU + " Text not null,"
            +PANCHANGA_NWE_YATRA_SAAHIT + " Text not null,"
            +PANCHANGA_NWE_CHANDRA_RASHI + " Text not null )";



    /**
     * Set only by open(); the query, insert, update and close methods all dereference it.
     */
    SQLiteDatabase db = null;

    public Database_FenneTia(Context con)
    {
        // The null argument selects the default cursor factory; the file is not opened here but on
        // the first getWritableDatabase call.
        super(con,db_name,null,db_version);
        this.con=con;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the framework first opens a database file that has no schema yet.
        db.execSQL(CREATE_TABLE_PANCHANGA);
        db.execSQL(CREATE_TABLE_MISC);
        db.execSQL(CREATE_TABLE_PANCHANGA_NWE);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // The old and new version numbers are ignored: any upgrade drops all three tables and
        // recreates them empty.
        sqLiteDatabase.execSQL(DROP_TABLE_PANCHANGA);
        sqLiteDatabase.execSQL(DROP_TABLE_MISC);
        sqLiteDatabase.execSQL(DROP_TABLE_PANCHANGA_NWE);
        onCreate(sqLiteDatabase );
    }


    public void open() throws SQLException
    {
        // This call may run onCreate or onUpgrade before returning the handle.
        db = this.getWritableDatabase();

    }

    @Override
    public void close()
    {
        // Needs open() to have run first, since db is null until then.
        db.close();
    }



    // INSERTING INTO TABLE_FOR PANCHANGA_LIST

    public long insertIntoTablePANCHANGAList(String ar[])
    {
        // ar must hold at least three strings, in the order English date, Nepali date, day; insert
        // returns the new row id, or -1 on failure, for example when one entry is null.
        ContentValues iv = new ContentValues();
        iv.put(PANCHANGA_ENG_DATE,ar[0]);
        iv.put(PANCHANGA_NEP_DATE,ar[1]);
        iv.put(PANCHANGA_DAY,ar[2]);
        return db.insert(TABLE_PANCHANGA_LIST, null,iv);
    }


    //checks whether table is empty or not.
    public boolean isPANCHANGATableEmpty()
    {
        boolean empty = true;
        // Only the existence of a first row is checked, though the full column list is fetched.
        Cursor c = db.query(TABLE_PANCHANGA_LIST,COLS_PANCHANGA,null,null,null,null,null);
        if(c!=null && c.moveToFirst()) {
            empty = false;
        }
        c.close();
        return empty;
    }



    //returns the PANCHANGA row for the given english date:
    public  String[] return_PANCHANGAList(String eng_date)
    {
        // Starts as three nulls, so a date with no row returns {null, null, null} rather than
        // null.
        String ar[] = new String[3];
        Cursor c = db.query(TABLE_PANCHANGA_LIST, COLS_PANCHANGA, PANCHANGA_ENG_DATE+"=?",new String[]{eng_date},null,null,null);
        try
        {
            // Each matching row overwrites the array, so if a date was inserted twice, the last
            // row the cursor yields is returned.
            while (c.moveToNext())
            {
                // Cursor index 0 is the id and is skipped; indexes 1 to 3 go to ar[0] to ar[2].
                ar[0] = c.getString(1);
                ar[1] = c.getString(2);
                ar[2] = c.getString(3);


            }
        }
        finally
        {
            c.close();
        }
        return ar;

    }

    //returns the PANCHANGA row for the given id:
    public  String[] return_PANCHANGAList_ID(String PANCHANGA_id)
    {
        String ar[] = new String[3];
        // The id is bound as a string, and SQLite applies the key column's integer affinity when
        // comparing, so "7" matches row 7.
        Cursor c = db.query(TABLE_PANCHANGA_LIST, COLS_PANCHANGA, ID_PANCHANGA+"=?",new String[]{PANCHANGA_id},null,null,null);
        try
        {
            while (c.moveToNext())
            {
                ar[0] = c.getString(1);
                ar[1] = c.getString(2);
                ar[2] = c.getString(3);

            }
        }
        finally
        {
            c.close();
        }
        return ar;

    }

    //returns no of pancanga:
    public  int returnTotalNoofPANCHANGA()
    {
        // Counts every row by running a full query over the table, whose cursor is then closed.
        Cursor c = db.query(TABLE_PANCHANGA_LIST, COLS_PANCHANGA, null,null,null,null,null);
        // Row count taken from the cursor size rather than a COUNT query.
        int count = c.getCount();
        c.close();
        return count;
    }



    //drops and recreates table:
    public void alterTablePANCHANGAList()
    {
        // Leaves the table empty with the same schema.
        db.execSQL(DROP_TABLE_PANCHANGA);
        db.execSQL(CREATE_TABLE_PANCHANGA);
    }


    //UPDATE MISC DATA:
    public int updateMiscData(String json, int id)
    {
        // Changes only the JSON column, leaving the title as it was inserted.
        ContentValues iv = new ContentValues();
        iv.put(MISC_JSON,json);

        // The id is joined into the WHERE clause as a quoted literal; for example, id 3 gives
        // _id_MISC='3', which SQLite compares numerically with the integer key. The result is the
        // number of rows changed, 0 when no row has that id.
        return db.update(TABLE_MISC,iv,ID_MISC +"='"+id+"'",null);
    }




    // INSERTING MISC_DATA:

    public long insertInto_Misc(String json){
        // Logs the entire JSON at error level before each insert.
        Log.e("before inserting main" ,"  "+json);
        ContentValues iv = new ContentValues();
        // Every row gets the same literal title, so rows are told apart only by the generated id
        // that updateMiscData and return_List_Misc take.
        iv.put(MISC_TITLE,"Title");
        iv.put(MISC_JSON,json);
        return db.insert(TABLE_MISC, null,iv);
    }

    //returns the JSON stored for the given id:
    public  String return_List_Misc(int id)
    {
        // Slot 0 receives the title and slot 1 the JSON; only the JSON is returned, and it is null
        // when no row matches.
        String ar[] = new String[2];
        Cursor c = db.query(TABLE_MISC, COLS_MISC, ID_MISC+"='"+id+" ' ",null,null,null,null);
        try
        {
            while (c.moveToNext())
            {
                ar[0] = c.getString(1);
                ar[1] = c.getString(2);

            }
        }
        finally
        {
            c.close();
        }
        return ar[1];

    }

    //returns no of MISC:
    public  int returnTotalNoof_MISC()
    {
        // Row count taken from the cursor size.
        Cursor c = db.query(TABLE_MISC, COLS_MISC, null,null,null,null,null);
        int count = c.getCount();
        c.close();
        return count;
    }


    //drops and recreates table:
    public void alterTable_MISC()
    {
        // Leaves the misc table empty with the same schema.
        db.execSQL(DROP_TABLE_MISC);
        db.execSQL(CREATE_TABLE_MISC);
    }

    //checks whether table is empty or not.
    public boolean is_TABLE_MISC_Empty()
    {
        boolean empty = true;
        Cursor c = db.query(TABLE_MISC,COLS_MISC,null,null,null,null,null);
        if(c!=null && c.moveToFirst()) {
            empty = false;
        }
        c.close();
        return empty;
    }



    // INSERTING INTO TABLE_FOR PANCHANGA_NWE_LIST

    public long insertIntoTablePANCHANGA_NWEList(String ar[])
    {
        // ar must hold at least eleven strings, in the order of COLS_PANCHANGA_NWE after its id,
        // starting with the English and Nepali dates; a shorter array throws
        // ArrayIndexOutOfBoundsException, and a null entry makes insert return -1.
        ContentValues iv = new ContentValues();
        iv.put(PANCHANGA_NWE_ENG_DATE,ar[0]);
        iv.put(PANCHANGA_NWE_NEP_DATE,ar[1]);
        iv.put(PANCHANGA_NWE_TITHI,ar[2]);
        iv.put(PANCHANGA_NWE_KARAN,ar[3]);
        iv.put(PANCHANGA_NWE_YOG,ar[4]);
        iv.put(PANCHANGA_NWE_NAKSHYATRA,ar[5]);
        iv.put(PANCHANGA_NWE_KTMSUNRISE,ar[6]);
        iv.put(PANCHANGA_NWE_KTMSUNSET,ar[7]);
        iv.put(PANCHANGA_NWE_KAAL_RAAHU,ar[8]);
        iv.put(PANCHANGA_NWE_YATRA_SAAHIT,ar[9]);
        iv.put(PANCHANGA_NWE_CHANDRA_RASHI,ar[10]);

        return db.insert(TABLE_PANCHANGA_NWE_LIST, null,iv);
    }


    //checks whether table is empty or not.
    public boolean isPANCHANGA_NWETableEmpty()
    {
        boolean empty = true;
        // Only the existence of a first row is checked.
        Cursor c = db.query(TABLE_PANCHANGA_NWE_LIST,COLS_PANCHANGA_NWE,null,null,null,null,null);
        if(c!=null && c.moveToFirst()) {
            empty = false;
        }
        c.close();
        return empty;
    }



    //returns the PANCHANGA_NWE row for the given english date:
    public  String[] return_PANCHANGA_NWEList(String eng_date)
    {
        // Eleven nulls are returned when no row matches the date; cursor index k+1 goes into
        // ar[k], skipping the id at 0, and a later matching row overwrites an earlier one.
        String ar[] = new String[11];
        Cursor c = db.query(TABLE_PANCHANGA_NWE_LIST, COLS_PANCHANGA_NWE, PANCHANGA_NWE_ENG_DATE+"=?",new String[]{eng_date},null,null,null);
        try
        {
            while (c.moveToNext())
            {
                ar[0] = c.getString(1);
                ar[1] = c.getString(2);
                ar[2] = c.getString(3);
                ar[3] = c.getString(4);
                ar[4] = c.getString(5);
                ar[5] = c.getString(6);
                ar[6] = c.getString(7);
                ar[7] = c.getString(8);
                ar[8] = c.getString(9);
                ar[9] = c.getString(10);
                ar[10] = c.getString(11);


            }
        }
        finally
        {
            c.close();
        }
        return ar;

    }

    //returns the PANCHANGA_NWE row for the given id:
    public  String[] return_PANCHANGA_NWEList_ID(String PANCHANGA_id)
    {
        String ar[] = new String[11];
        // Same mapping as the date lookup, but matched on the key; a string such as "12" compares
        // numerically against it.
        Cursor c = db.query(TABLE_PANCHANGA_NWE_LIST, COLS_PANCHANGA_NWE, ID_PANCHANGA_NWE+"=?",new String[]{PANCHANGA_id},null,null,null);
        try
        {
            while (c.moveToNext())
            {
                ar[0] = c.getString(1);
                ar[1] = c.getString(2);
                ar[2] = c.getString(3);
                ar[3] = c.getString(4);
                ar[4] = c.getString(5);
                ar[5] = c.getString(6);
                ar[6] = c.getString(7);
                ar[7] = c.getString(8);
                ar[8] = c.getString(9);
                ar[9] = c.getString(10);
                ar[10] = c.getString(11);

            }
        }
        finally
        {
            c.close();
        }
        return ar;

    }

    //returns no of pancanga:
    public  int returnTotalNoofPANCHANGA_NWE()
    {
        // Row count taken from the cursor size.
        Cursor c = db.query(TABLE_PANCHANGA_NWE_LIST, COLS_PANCHANGA_NWE, null,null,null,null,null);
        int count = c.getCount();
        c.close();
        return count;
    }



    //drops and recreates table:
    public void alterTablePANCHANGA_NWEList()
    {
        // Leaves the table empty with the same schema.
        db.execSQL(DROP_TABLE_PANCHANGA_NWE);
        db.execSQL(CREATE_TABLE_PANCHANGA_NWE);
    }

}
