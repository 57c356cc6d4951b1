/*
 * Defines and opens the app's single SQLite database. A process-wide helper is created once by
 * init and fetched through getInstance, and getDatabase opens one database handle on first use and
 * reuses it afterwards. When the file is first opened, the framework calls onCreate, which builds
 * twelve tables; when the stored schema version is lower than DB_VERSION, it calls onUpgrade,
 * which drops and rebuilds the same twelve tables and discards their rows. Each table builder
 * appends one CREATE TABLE statement to the shared sqlBuffer and passes it to executeSqlBuffer,
 * which runs it and then empties the buffer, so builders must run one after another. Two small
 * helpers delete the database file and list the tables it holds.
 */
package app.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import errors.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

/**
 * Singleton subclass of SQLiteOpenHelper. The framework, not this class, decides whether onCreate
 * or onUpgrade runs, by comparing the version stored in the file with DB_VERSION when the helper
 * first opens the database.
 */
public class DbHelper extends SQLiteOpenHelper {
	
	/**
	 * File name given both to the SQLiteOpenHelper constructor and to Context.deleteDatabase, so
	 * both refer to the same database file.
	 */
	public static final String DB_NAME = "data.db";

	public static final String DATABASES_FOLDER = "databases";

	/**
	 * Schema version checked when the database is opened. Raising it makes onUpgrade run, which
	 * wipes and recreates every table built here. Setting it below the version already stored on a
	 * device makes SQLiteOpenHelper's default onDowngrade throw, since that method is not
	 * overridden here.
	 */
	private static final int DB_VERSION = 49;
	
	/**
	 * Scratch buffer shared by all table builders. Because executeSqlBuffer clears it after each
	 * execSQL, it holds at most one statement at a time, and statements are built strictly in the
	 * order onCreate or onUpgrade calls the builders.
	 */
	private StringBuffer sqlBuffer = new StringBuffer();
	
	private Context context;
	
	/**
	 * SPACE separates a column name from its type, and COMMA separates one column definition from
	 * the next; for example, name, SPACE, TEXT, COMMA yields the fragment "name TEXT,".
	 */
	public static final String SPACE = " ";
	public static final String COMMA = ",";
	
	/**
	 * The only helper object. It is set by the first init call, returned by getInstance and also
	 * read by getDatabase.
	 */
	private static DbHelper instance;
	
	/**
	 * Private so that instances come only from init.
	 */
	private DbHelper(Context context)  {
        // The null argument selects SQLiteOpenHelper's default cursor factory. The constructor
        // only records name and version; no file is opened until a database is first requested.
        super(context, DB_NAME, null, DB_VERSION);
        this.context =context;
    }
	
	/**
	 * Lazy one-time setup. Only the first call creates the helper and keeps its Context; later
	 * calls, even with a different Context, leave the existing helper unchanged.
	 */
	public static void init(Context context) {
		if(instance == null)
		instance = new DbHelper(context);
	}

	/**
	 * Returns the helper created by init. Calling it before init throws a NullPointerException
	 * with an explanatory message instead of returning null.
	 */
	public static DbHelper getInstance() {
		if (null == instance) {
			throw new NullPointerException("SqliteHelper init function not call");
		}
		return instance;
	}
	
	/**
	 * Cached database handle. It is null until the first getDatabase call, and it is assigned only
	 * there, so from then on every getDatabase call returns this same object.
	 */
	private SQLiteDatabase db;
	
	/**
	 * 返回缓存的可读数据库；若当前线程持有数据库锁，则先短暂等待
	 */
	public synchronized SQLiteDatabase getDatabase() throws SQLiteException {
		// Fast path for a handle that is already open. The method is synchronized on the helper,
		// so two threads cannot both see db as null and open it twice.
		if(null != db) {
			// When the calling thread currently holds the database lock, for instance inside its
			// own transaction, the method pauses for 10 ms. Afterwards the same handle is returned
			// whether or not the lock has been released.
			if(db.isDbLockedByCurrentThread()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupted sleep is only passed to ErrorReporter; the method carries on
					// and still returns the cached handle.
					ErrorReporter.report(e);
				}
			}
			return db;
		} 
		// First call: opening through SQLiteOpenHelper creates the file if needed and runs
		// onCreate or onUpgrade before returning. getReadableDatabase normally returns the same
		// read-write handle as getWritableDatabase and falls back to read-only only when writing
		// is impossible. It goes through the static instance, which is this object, because the
		// constructor is private and only init calls it.
		db = instance.getReadableDatabase();
		return db;
	}

	/**
	 * Called by SQLiteOpenHelper only when the database file is new, inside the framework's
	 * transaction, so a failing CREATE statement rolls back and leaves no half-built schema. The
	 * builders share sqlBuffer and therefore must run in sequence, as they do here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No foreign keys are declared between these tables, so the order of the calls does not
		// matter to SQLite; it matters only that each builder finishes before the next one starts
		// on the shared buffer.
		createDjOrderTable(db);
		createZcOrderTable(db);
		createPtOrderTable(db);
		createHyOrderTable(db);
		createDynOrderTable(db);
		createSettingInfoTable(db);
		createDriverInfoTable(db);
		createLocationInfoTable(db);
		createPriceInfoTable(db);
		createDistancePriceInfoTable(db);
		createZxOrderTable(db);
		createWaypointTable(db);
	}

	/**
	 * Called when the version stored in the file is lower than DB_VERSION. The old and new version
	 * numbers (i, i1) are ignored: every upgrade, from any earlier version, drops the twelve
	 * tables and rebuilds them from the current definitions, so all rows they held are lost and
	 * later reads start from empty tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i1) {
		// Each DROP comes directly before its builder because the CREATE TABLE statements have no
		// IF NOT EXISTS clause and would fail on a table that still exists. IF EXISTS keeps the
		// drop from failing when an older schema lacked that table.
		db.execSQL("DROP TABLE IF EXISTS t_djorder");
		createDjOrderTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_zcorder");
		createZcOrderTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_ptorder");
		createPtOrderTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_hyorder");
		createHyOrderTable(db);

		db.execSQL("DROP TABLE IF EXISTS t_dynorder");
		createDynOrderTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_settinginfo");
		createSettingInfoTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_driverinfo");
		createDriverInfoTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_locationInfo");
		createLocationInfoTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_priceinfo");
		createPriceInfoTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_distancePriceinfo");
		createDistancePriceInfoTable(db);
		db.execSQL("DROP TABLE IF EXISTS t_zxorder");
		createZxOrderTable(db);

		db.execSQL("DROP TABLE IF EXISTS t_waypoint");
		createWaypointTable(db);
		
	}
	


	/**
	 * Table of location fixes. locationID is an AUTOINCREMENT key, so SQLite keeps a counter for
	 * it in sqlite_sequence and never reuses the id of a deleted row. Traced through the appends,
	 * the statement begins "CREATE TABLE t_locationInfo(locationID INTEGER PRIMARY KEY
	 * AUTOINCREMENT, latitude DOUBLE,longitude DOUBLE," and ends "isNeedUpload INTEGER);".
	 */
	private void createLocationInfoTable(SQLiteDatabase db) {
		// The upload flags are plain INTEGER 0/1 columns, since SQLite has no boolean type. In
		// every builder the last column is followed by ");" instead of COMMA, because a trailing
		// comma before the closing parenthesis is a syntax error.
		sqlBuffer.append("CREATE TABLE ").append("t_locationInfo").append("(")
				.append("locationID").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append("latitude")	.append(SPACE).append("DOUBLE")	.append(COMMA)
				.append("longitude")	.append(SPACE).append("DOUBLE")	.append(COMMA)
				.append("speed")	.append(SPACE).append("DOUBLE")	.append(COMMA)
				.append("driverID")	.append(SPACE).append("INTEGER")	.append(COMMA)
				.append("radius")	.append(SPACE).append("FLOAT")	.append(COMMA)
				.append("direction")	.append(SPACE).append("FLOAT")	.append(COMMA)
				.append("locType")	.append(SPACE).append("TEXT")	.append(COMMA)
				.append("orderType")	.append(SPACE).append("TEXT")	.append(COMMA)
				.append("orderId")	.append(SPACE).append("LONG")	.append(COMMA)
				.append("locDate")	.append(SPACE).append("LONG")	.append(COMMA)
				.append("isUploaded").append(SPACE).append("INTEGER")	.append(COMMA)  // 0为没有上传，1为已经上传
				.append("isNeedUpload").append(SPACE).append("INTEGER")	// 1为需要上传， 0为不需要上传
				.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Per-order running state for fares, waiting time and driving time. orderId has no PRIMARY KEY
	 * or UNIQUE constraint, so the schema allows several rows with the same orderId and the rowid
	 * is the only built-in row key. Under SQLite's type-name rules, columns declared LONG get
	 * NUMERIC affinity, DOUBLE maps to REAL and INTEGER to INTEGER, so whole-number timestamps
	 * written to LONG columns are stored as integers.
	 */
	private void createDynOrderTable(SQLiteDatabase db) {
		// After the commas, columns are joined without spaces, so the generated text reads like
		// "orderId INTEGER, drivingTime LONG,qbFee DOUBLE,"; SQLite accepts this because commas
		// need no surrounding whitespace.
		sqlBuffer.append("CREATE TABLE ").append("t_dynorder").append(" (")
		.append("orderId")	.append(" INTEGER, ")       // 订单id
		.append("drivingTime").append(SPACE).append("LONG")	.append(COMMA)                    ///行驶耗时
		.append("qbFee").append(SPACE).append("DOUBLE").append(COMMA)                          //起步价
		.append("waitFee").append(SPACE).append("DOUBLE").append(COMMA)                        //等待费用
		.append("disFee").append(SPACE).append("DOUBLE").append(COMMA)                         //行驶里程费用
		.append("travalTimeCost ").append(SPACE).append("DOUBLE").append(COMMA)                //行驶耗时总费用
		.append("finishTime").append(SPACE).append("LONG").append(COMMA)                       //完成订单的时间
		.append("arriveBookTime").append(SPACE).append("LONG").append(COMMA)                   //到达预定时间
		.append("outsetTime").append(SPACE).append("LONG").append(COMMA)                       //出发时间
		.append("timerTapTime").append(SPACE).append("LONG").append(COMMA)                       //订单行驶start time
		.append("midtimerTapTime").append(SPACE).append("LONG").append(COMMA)                    //订单等待start time
		.append("mileage").append(SPACE).append("DOUBLE").append(COMMA)                        //里程
		.append("subStatus").append(SPACE).append("INTEGER").append(COMMA)                      //子状态
		.append("waitedTime").append(SPACE).append("INTEGER").append(COMMA)                     //等待接人 —— 开始等待的时间
		.append("travelTime").append(SPACE).append("INTEGER").append(COMMA)                     //开始等待到现在所用的时间  
		.append("shouldCash").append(SPACE).append("DOUBLE").append(COMMA)                     //应收的总额
		.append("travelSecondsPauseTime").append(SPACE).append("LONG").append(COMMA)             //总暂停行驶时间
		.append("waitSecondsPauseTime").append(SPACE).append("LONG").append(COMMA)              //总暂停等待时间
		.append("checkLat").append(SPACE).append("DOUBLE").append(COMMA)                       //中途接送点防作弊 经纬度
		.append("checkLng").append(SPACE).append("DOUBLE").append(COMMA)                       //中途接送点防作弊 经纬度
		.append("lastCheckLat").append(SPACE).append("DOUBLE").append(COMMA)                       //中途接送点防作弊 经纬度
		.append("lastCheckLng").append(SPACE).append("DOUBLE").append(COMMA)                       //中途接送点防作弊 经纬度
		.append("checkTime").append(SPACE).append("LONG").append(COMMA)                       //中途接送点防作弊 时间
		.append("isCheck").append(SPACE).append("INTEGER").append(COMMA)                        //中途接送点防作弊 是否需要防作弊
		.append("pointNo").append(SPACE).append("INTEGER").append(COMMA)                        //系统的计算总段数，当前值为pointNo
		.append("adjustRemainingWait").append(SPACE).append("INTEGER").append(COMMA)            //统计剩余等待时间
		.append("adjustRemainingTravel").append(SPACE).append("INTEGER").append(COMMA)          //统计剩余行驶时间
		.append("pauseTimeArrayStr").append(SPACE).append("TEXT").append(COMMA)                 //汇总所有等待的时间
		.append("outTimeArrayStr").append(SPACE).append("TEXT").append(COMMA)                   //超时 开始等待的时间
		.append("guoluFee").append(SPACE).append("DOUBLE").append(COMMA)                        //过路费
		.append("yuancFee").append(SPACE).append("DOUBLE").append(COMMA)                        //远程费
		.append("otherFee").append(SPACE).append("DOUBLE").append(COMMA)                        //其它费用
		.append("postPaid").append(SPACE).append("DOUBLE").append(COMMA)                        //后付费
		.append("changedMileage").append(SPACE).append("INTEGER").append(COMMA)                 //是否修改过里程
		.append("changedFee").append(SPACE).append("INTEGER").append(COMMA)                     //是否修改过费用
		.append("memo").append(SPACE).append("TEXT").append(COMMA)                              //备注
		.append("startWaitTimeStampArray").append(SPACE).append("TEXT").append(COMMA)           // 开始等待时间戳集合
		.append("startDriveTimeStampArray").append(SPACE).append("TEXT").append(COMMA)          // 开始行驶时间戳集合
		.append("lastStartDriveTime").append(SPACE).append("LONG").append(COMMA)			 // 最新开始行驶的时间戳
		.append("lastStartWaitTime").append(SPACE).append("LONG").append(COMMA)			  // 最新开始等待的时间戳
		.append("isMakePrice").append(SPACE).append("INTEGER").append(COMMA)				//是否通用收费规则
		.append("orderType").append(SPACE).append("TEXT")
		.append(");");
		executeSqlBuffer(db);
	}
	/**
	 * Order table with 23 columns, order_id through companyId. The same columns, not always in the
	 * same order, appear in t_zcorder, t_zxorder, t_ptorder and t_hyorder. Declaring order_id as
	 * INTEGER PRIMARY KEY makes it an alias of the rowid, so inserting a second row with an
	 * existing order_id fails with a constraint error unless the insert asks for another conflict
	 * action.
	 */
	private void createDjOrderTable(SQLiteDatabase db) {
		// The key column is written with its constraint inline, "order_id INTEGER PRIMARY KEY, ",
		// while the other columns follow the name, SPACE, type, COMMA pattern.
		sqlBuffer.append("CREATE TABLE ").append("t_djorder").append(" (")
		.append("order_id").append(" INTEGER PRIMARY KEY, ")
		.append("orderNumber").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerName").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerPhone").append(SPACE).append("TEXT").append(COMMA)
		.append("startLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startLng ").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("endLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endLng").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("serverTime").append(SPACE).append("LONG").append(COMMA)
		.append("memo").append(SPACE).append("TEXT").append(COMMA)
		.append("orderType").append(SPACE).append("TEXT").append(COMMA)
		.append("fromSource").append(SPACE).append("TEXT").append(COMMA)
		.append("esMoney").append(SPACE).append("DOUBLE").append(COMMA)
		.append("driverName").append(SPACE).append("TEXT").append(COMMA)
		.append("fixPrice").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyName").append(SPACE).append("TEXT").append(COMMA)
		.append("budgetPay").append(SPACE).append("DOUBLE").append(COMMA)
		.append("passengerId").append(SPACE).append("LONG").append(COMMA)
		.append("driverId").append(SPACE).append("LONG").append(COMMA)
		.append("status").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyId").append(SPACE).append("LONG")
		.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Order table with the shared order columns plus the columns from serviceType through
	 * isMakePrice. bookStatus is declared INT, which SQLite treats the same as INTEGER.
	 */
	private void createZcOrderTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_zcorder").append(" (")
		.append("order_id").append(" INTEGER PRIMARY KEY, ")
		.append("orderNumber").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerName").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerPhone").append(SPACE).append("TEXT").append(COMMA)
		.append("startLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startLng ").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("endLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endLng").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("serverTime").append(SPACE).append("LONG").append(COMMA)
		.append("memo").append(SPACE).append("TEXT").append(COMMA)
		.append("orderType").append(SPACE).append("TEXT").append(COMMA)
		.append("fromSource").append(SPACE).append("TEXT").append(COMMA)
		.append("esMoney").append(SPACE).append("DOUBLE").append(COMMA)
		.append("driverName").append(SPACE).append("TEXT").append(COMMA)
		.append("fixPrice").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyName").append(SPACE).append("TEXT").append(COMMA)
		.append("budgetPay").append(SPACE).append("DOUBLE").append(COMMA)
		.append("passengerId").append(SPACE).append("LONG").append(COMMA)
		.append("driverId").append(SPACE).append("LONG").append(COMMA)
		.append("companyId").append(SPACE).append("LONG").append(COMMA)
		.append("serviceType").append(SPACE).append("TEXT").append(COMMA)
		.append("flightNo").append(SPACE).append("TEXT").append(COMMA)
		.append("trainNo").append(SPACE).append("TEXT").append(COMMA)
		.append("carTypeId").append(SPACE).append("LONG").append(COMMA)
		.append("status").append(SPACE).append("INTEGER").append(COMMA)
		.append("voiceId").append(SPACE).append("LONG").append(COMMA)
		.append("voiceHttpPath").append(SPACE).append("TEXT").append(COMMA)
		.append("carTypeName").append(SPACE).append("LONG").append(COMMA)
		.append("bookStatus").append(SPACE).append("INT").append(COMMA)
		.append("makePrice").append(SPACE).append("DOUBLE").append(COMMA)
		.append("isMakePrice").append(SPACE).append("LONG")
		.append(");");
		executeSqlBuffer(db);
	}

	/**
	 * Order table with the shared order columns plus lineId, zxOrderType and peopleNumber. Its
	 * order_id key limits it to one row per order id.
	 */
	private void createZxOrderTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_zxorder").append(" (")
				.append("order_id").append(" INTEGER PRIMARY KEY, ")
				.append("orderNumber").append(SPACE).append("TEXT").append(COMMA)
				.append("consumerName").append(SPACE).append("TEXT").append(COMMA)
				.append("consumerPhone").append(SPACE).append("TEXT").append(COMMA)
				.append("startLat").append(SPACE).append("DOUBLE").append(COMMA)
				.append("startLng ").append(SPACE).append("DOUBLE").append(COMMA)
				.append("startAddr").append(SPACE).append("TEXT").append(COMMA)
				.append("endLat").append(SPACE).append("DOUBLE").append(COMMA)
				.append("endLng").append(SPACE).append("DOUBLE").append(COMMA)
				.append("endAddr").append(SPACE).append("TEXT").append(COMMA)
				.append("serverTime").append(SPACE).append("LONG").append(COMMA)
				.append("memo").append(SPACE).append("TEXT").append(COMMA)
				.append("orderType").append(SPACE).append("TEXT").append(COMMA)
				.append("fromSource").append(SPACE).append("TEXT").append(COMMA)
				.append("esMoney").append(SPACE).append("DOUBLE").append(COMMA)
				.append("driverName").append(SPACE).append("TEXT").append(COMMA)
				.append("fixPrice").append(SPACE).append("INTEGER").append(COMMA)
				.append("companyName").append(SPACE).append("TEXT").append(COMMA)
				.append("budgetPay").append(SPACE).append("DOUBLE").append(COMMA)
				.append("passengerId").append(SPACE).append("LONG").append(COMMA)
				.append("driverId").append(SPACE).append("LONG").append(COMMA)
				.append("companyId").append(SPACE).append("LONG").append(COMMA)
				.append("lineId").append(SPACE).append("LONG").append(COMMA)
				.append("status").append(SPACE).append("INTEGER").append(COMMA)
				.append("zxOrderType").append(SPACE).append("INTEGER").append(COMMA)
				.append("peopleNumber").append(SPACE).append("INTEGER")
				.append(");");
		executeSqlBuffer(db);
	}

	/**
	 * Widest order table: the shared order columns followed by 21 more, from images to realPay.
	 * The declared type only sets affinity; for example, weight is TEXT, so a number written to it
	 * is stored as text.
	 */
	private void createPtOrderTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_ptorder").append(" (")
				.append("order_id").append(" INTEGER PRIMARY KEY, ")
				.append("orderNumber").append(SPACE).append("TEXT").append(COMMA)
				.append("consumerName").append(SPACE).append("TEXT").append(COMMA)
				.append("consumerPhone").append(SPACE).append("TEXT").append(COMMA)
				.append("startLat").append(SPACE).append("DOUBLE").append(COMMA)
				.append("startLng ").append(SPACE).append("DOUBLE").append(COMMA)
				.append("startAddr").append(SPACE).append("TEXT").append(COMMA)
				.append("endLat").append(SPACE).append("DOUBLE").append(COMMA)
				.append("endLng").append(SPACE).append("DOUBLE").append(COMMA)
				.append("endAddr").append(SPACE).append("TEXT").append(COMMA)
				.append("serverTime").append(SPACE).append("LONG").append(COMMA)
				.append("memo").append(SPACE).append("TEXT").append(COMMA)
				.append("orderType").append(SPACE).append("TEXT").append(COMMA)
				.append("fromSource").append(SPACE).append("TEXT").append(COMMA)
				.append("esMoney").append(SPACE).append("DOUBLE").append(COMMA)
				.append("driverName").append(SPACE).append("TEXT").append(COMMA)
				.append("fixPrice").append(SPACE).append("INTEGER").append(COMMA)
				.append("companyName").append(SPACE).append("TEXT").append(COMMA)
				.append("budgetPay").append(SPACE).append("DOUBLE").append(COMMA)
				.append("passengerId").append(SPACE).append("LONG").append(COMMA)
				.append("driverId").append(SPACE).append("LONG").append(COMMA)
				.append("status").append(SPACE).append("INTEGER").append(COMMA)
				.append("companyId").append(SPACE).append("LONG").append(COMMA)
				.append("images").append(SPACE).append("TEXT").append(COMMA)
				.append("distanceStr").append(SPACE).append("TEXT").append(COMMA)
				.append("esMileage").append(SPACE).append("DOUBLE").append(COMMA)
				.append("esMileagePrice").append(SPACE).append("DOUBLE").append(COMMA)
				.append("esTravelTime").append(SPACE).append("INTEGER").append(COMMA)
				.append("esTravelTimePrice").append(SPACE).append("DOUBLE").append(COMMA)
				.append("errandValuationMethod").append(SPACE).append("INTEGER").append(COMMA)
				.append("content").append(SPACE).append("TEXT").append(COMMA)
				.append("errandType").append(SPACE).append("TEXT").append(COMMA)
				.append("recipients").append(SPACE).append("TEXT").append(COMMA)
				.append("phone").append(SPACE).append("TEXT").append(COMMA)
				.append("weight").append(SPACE).append("TEXT").append(COMMA)
				.append("buyNeeds").append(SPACE).append("TEXT").append(COMMA)
				.append("goodsCash").append(SPACE).append("DOUBLE").append(COMMA)
				.append("thanksCash").append(SPACE).append("DOUBLE").append(COMMA)
				.append("addServices").append(SPACE).append("TEXT").append(COMMA)
				.append("tips").append(SPACE).append("TEXT").append(COMMA)
				.append("startDetailed").append(SPACE).append("TEXT").append(COMMA)
				.append("endDetailed").append(SPACE).append("TEXT").append(COMMA)
				.append("ifNow").append(SPACE).append("INTEGER").append(COMMA)
				.append("realPay").append(SPACE).append("DOUBLE")
				.append(");");
		executeSqlBuffer(db);
	}

	/**
	 * Order table with the shared order columns followed by nine more, from truckTypeId to
	 * arriveJingPoint, most of them INTEGER.
	 */
	private void createHyOrderTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_hyorder").append(" (")
		.append("order_id").append(" INTEGER PRIMARY KEY, ")
		.append("orderNumber").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerName").append(SPACE).append("TEXT").append(COMMA)
		.append("consumerPhone").append(SPACE).append("TEXT").append(COMMA)
		.append("startLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startLng ").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("endLat").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endLng").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endAddr").append(SPACE).append("TEXT").append(COMMA)
		.append("serverTime").append(SPACE).append("LONG").append(COMMA)
		.append("memo").append(SPACE).append("TEXT").append(COMMA)
		.append("orderType").append(SPACE).append("TEXT").append(COMMA)
		.append("fromSource").append(SPACE).append("TEXT").append(COMMA)
		.append("esMoney").append(SPACE).append("DOUBLE").append(COMMA)
		.append("driverName").append(SPACE).append("TEXT").append(COMMA)
		.append("fixPrice").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyName").append(SPACE).append("TEXT").append(COMMA)
		.append("budgetPay").append(SPACE).append("DOUBLE").append(COMMA)
		.append("passengerId").append(SPACE).append("LONG").append(COMMA)
		.append("driverId").append(SPACE).append("LONG").append(COMMA)
		.append("status").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyId").append(SPACE).append("LONG").append(COMMA)
		.append("truckTypeId").append(SPACE).append("LONG").append(COMMA)
		.append("truckTypeName").append(SPACE).append("TEXT").append(COMMA)
		.append("truckNumber").append(SPACE).append("TEXT").append(COMMA)
				.append("flitting").append(SPACE).append("INTEGER").append(COMMA)
		.append("receipt").append(SPACE).append("INTEGER").append(COMMA)
		.append("receivedPay").append(SPACE).append("INTEGER").append(COMMA)
		.append("payMount").append(SPACE).append("DOUBLE").append(COMMA)
		.append("pointNo").append(SPACE).append("INTEGER").append(COMMA)
		.append("arriveJingPoint").append(SPACE).append("INTEGER")
		.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Settings table whose columns are mostly INTEGER flags or codes, alongside DOUBLE amounts and
	 * TEXT values. id is INTEGER PRIMARY KEY without AUTOINCREMENT, so writing a row whose id
	 * already exists needs a replace or an update to avoid a constraint error.
	 */
	private void createSettingInfoTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_settinginfo").append("(")
		.append("id")			.append(" INTEGER PRIMARY KEY, ")
		.append("mustMemberInfo").append(SPACE).append("INTEGER").append(COMMA)
		.append("mustToPlace").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowRushOrder").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowWorkCar").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowWorkCarZhuandan").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowDriverCancel").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowDriverZhuandan").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowModifyCash").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowBaoxiao").append(SPACE).append("INTEGER").append(COMMA)
		.append("employApplyImgNessesary").append(SPACE).append("INTEGER").append(COMMA)
		.append("errandFixPrice").append(SPACE).append("INTEGER").append(COMMA)
		.append("payCash1").append(SPACE).append("DOUBLE").append(COMMA)
		.append("payCash2").append(SPACE).append("DOUBLE").append(COMMA)
		.append("payCash3").append(SPACE).append("DOUBLE").append(COMMA)
		.append("daijia").append(SPACE).append("INTEGER").append(COMMA)
		.append("zhuanche").append(SPACE).append("INTEGER").append(COMMA)
		.append("zuche").append(SPACE).append("INTEGER").append(COMMA)
		.append("paotui").append(SPACE).append("INTEGER").append(COMMA)
		.append("zhuanxian").append(SPACE).append("INTEGER").append(COMMA)
		.append("insurancesShow").append(SPACE).append("INTEGER").append(COMMA)
		.append("openHelpPay").append(SPACE).append("INTEGER").append(COMMA)
		.append("justPrice").append(SPACE).append("INTEGER").append(COMMA)
		.append("shareTitle").append(SPACE).append("TEXT").append(COMMA)
		.append("shareContent").append(SPACE).append("TEXT").append(COMMA)
		.append("showContent").append(SPACE).append("TEXT").append(COMMA)
		.append("lowestWorkVirtual").append(SPACE).append("DOUBLE").append(COMMA)
		.append("moneyBase").append(SPACE).append("DOUBLE").append(COMMA)
		.append("startQuota").append(SPACE).append("DOUBLE").append(COMMA)
		.append("endQuota").append(SPACE).append("DOUBLE").append(COMMA)
		.append("freight").append(SPACE).append("INTEGER").append(COMMA)
		.append("djxFee").append(SPACE).append("DOUBLE").append(COMMA)
		.append("ywxFee").append(SPACE).append("DOUBLE").append(COMMA)
		.append("allowPayRule").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowDjx").append(SPACE).append("INTEGER").append(COMMA)
		.append("allowYwx").append(SPACE).append("INTEGER").append(COMMA)
		.append("djxContent").append(SPACE).append("TEXT").append(COMMA)
		.append("ywxContent").append(SPACE).append("TEXT").append(COMMA)
		.append("doubleFactor").append(SPACE).append("INTEGER").append(COMMA)
		.append("aliPay").append(SPACE).append("INTEGER").append(COMMA)
		.append("weixinPay").append(SPACE).append("INTEGER").append(COMMA)
		.append("unionPay").append(SPACE).append("INTEGER").append(COMMA)
		.append("ptOrderPool").append(SPACE).append("INTEGER").append(COMMA)
		.append("bookTimeZhuanxian").append(SPACE).append("INTEGER")
		.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Driver profile table keyed by driver_id. companyId is INTEGER here but LONG in the order
	 * tables; whole numbers are stored as integers under both affinities, so values written to
	 * either compare equal.
	 */
	private void createDriverInfoTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_driverinfo").append(" (")
		.append("driver_id").append(" INTEGER PRIMARY KEY, ")
		.append("virtual").append(SPACE).append("TEXT").append(COMMA)
		.append("status").append(SPACE).append("INTEGER").append(COMMA)
		.append("carSeats_zhuanxian").append(SPACE).append("INTEGER").append(COMMA)
		.append("companyName").append(SPACE).append("TEXT").append(COMMA)
		.append("photo").append(SPACE).append("TEXT").append(COMMA)
		.append("username").append(SPACE).append("TEXT").append(COMMA)
		.append("name").append(SPACE).append("TEXT").append(COMMA)
		.append("nickName").append(SPACE).append("TEXT").append(COMMA)
		.append("driverJobType").append(SPACE).append("TEXT").append(COMMA)
		.append("employToken").append(SPACE).append("TEXT").append(COMMA)
		.append("shareUrl").append(SPACE).append("TEXT").append(COMMA)
		.append("refreshTokenTime").append(SPACE).append("INTEGER").append(COMMA)
		.append("updateTime").append(SPACE).append("INTEGER").append(COMMA)
		.append("workcar").append(SPACE).append("INTEGER").append(COMMA)
		.append("phone").append(SPACE).append("TEXT").append(COMMA)
		.append("carName_freight").append(SPACE).append("TEXT").append(COMMA)
		.append("carName_zhuan").append(SPACE).append("TEXT").append(COMMA)
		.append("carNumber_freight").append(SPACE).append("TEXT").append(COMMA)
		.append("carNumber_zhuan").append(SPACE).append("TEXT").append(COMMA)
		.append("carTypeName_freight").append(SPACE).append("TEXT").append(COMMA)
		.append("carTypeName_zhuan").append(SPACE).append("TEXT").append(COMMA)
		.append("carName_zhuanxian").append(SPACE).append("TEXT").append(COMMA)
		.append("carNumber_zhuanxian").append(SPACE).append("TEXT").append(COMMA)
		.append("carLineName_zhuanxian").append(SPACE).append("TEXT").append(COMMA)
		.append("companyTelephone").append(SPACE).append("TEXT").append(COMMA)
		.append("companyId").append(SPACE).append("INTEGER").append(COMMA)
		.append("starLevel").append(SPACE).append("DOUBLE").append(COMMA)
		.append("bankName").append(SPACE).append("TEXT").append(COMMA)
		.append("bankNo").append(SPACE).append("TEXT").append(COMMA)
		.append("skrName").append(SPACE).append("TEXT").append(COMMA)
		.append("remarks").append(SPACE).append("TEXT").append(COMMA)
		.append("carTypeId_zhuan").append(SPACE).append("LONG").append(COMMA)
		.append("thisMonthInCome").append(SPACE).append("DOUBLE")
		.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Price bands for an order: each row holds a start time (startHour, startMinute), an end time
	 * (endHour, endMinute) and a cost, and rows can be matched to an order through orderId and
	 * orderType. The AUTOINCREMENT id gives this table, like t_locationInfo and
	 * t_distancePriceinfo, an entry in sqlite_sequence.
	 */
	private void createPriceInfoTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_priceinfo").append(" (")
		.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append("startHour").append(SPACE).append("INTEGER").append(COMMA)    //开始小时
		.append("startMinute").append(SPACE).append("INTEGER").append(COMMA)     //开始分钟
		.append("priceId").append(SPACE).append("INTEGER").append(COMMA)
		.append("endHour").append(SPACE).append("INTEGER").append(COMMA)
		.append("endMinute").append(SPACE).append("INTEGER").append(COMMA)
		.append("cost").append(SPACE).append("DOUBLE").append(COMMA)    //费用
		.append("orderId").append(SPACE).append("LONG").append(COMMA)
		.append("orderType").append(SPACE).append("TEXT").append(COMMA)
		.append("qblc").append(SPACE).append("DOUBLE").append(COMMA)    //起步里程
		.append("mfdhsj").append(SPACE).append("INT").append(COMMA)    //是否开启免费等候时间
		.append("dhsjUnit").append(SPACE).append("INTEGER").append(COMMA)    //免费等候时间
		.append("dhsjThresholdt").append(SPACE).append("INTEGER").append(COMMA)    //等候时间费用门槛
		.append("dhsjCost").append(SPACE).append("DOUBLE").append(COMMA)    //等候时间费用
		.append("djglUnit").append(SPACE).append("DOUBLE").append(COMMA)    //多积路程费用间隔
		.append("djglThresholdt").append(SPACE).append("DOUBLE").append(COMMA)    //多积路程门槛
		.append("djglCost").append(SPACE).append("DOUBLE").append(COMMA)    //多积路程费用
		.append("djsjCost").append(SPACE).append("DOUBLE").append(COMMA)    //多积时间费用
		.append("qbsj").append(SPACE).append("DOUBLE").append(COMMA)    //起步时间
		.append("djsjUnit").append(SPACE).append("DOUBLE").append(COMMA)    //多积时间费用间隔
		.append("djsjThresholdt").append(SPACE).append("DOUBLE").append(COMMA)    //多积时间费用门槛
		.append("dhsjAtonceCost").append(SPACE).append("DOUBLE")
		.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Distance-based price rows holding startDistance, distance and money, matched to an order by
	 * orderId and orderType in the same way as t_priceinfo. The AUTOINCREMENT key distancePrice_id
	 * never reuses the number of a deleted row.
	 */
	private void createDistancePriceInfoTable(SQLiteDatabase db) {
		sqlBuffer.append("CREATE TABLE ").append("t_distancePriceinfo").append("(")
        .append("distancePrice_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ") 
		.append("startDistance").append(SPACE).append("DOUBLE").append(COMMA)
		.append("distance").append(SPACE).append("DOUBLE").append(COMMA)
		.append("priceID").append(SPACE).append("INTEGER").append(COMMA)
		.append("money").append(SPACE).append("DOUBLE").append(COMMA)
		.append("orderType").append(SPACE).append("TEXT").append(COMMA)
		.append("orderId").append(SPACE).append("LONG")
		.append(");");
		executeSqlBuffer(db);
	}
	//waypoint
	private void createWaypointTable(SQLiteDatabase db) {
		// Rows tied to an order through orderId, with an INTEGER sequence column. id is INTEGER
		// PRIMARY KEY without AUTOINCREMENT, so when an insert leaves it null SQLite picks one
		// more than the largest id in use, and the id of a deleted last row can be handed out
		// again.
		sqlBuffer.append("CREATE TABLE ").append("t_waypoint").append(" (")
				.append("id").append(" INTEGER PRIMARY KEY, ")
				.append("address").append(SPACE).append("TEXT").append(COMMA)
				.append("lat").append(SPACE).append("DOUBLE").append(COMMA)
				.append("lng").append(SPACE).append("DOUBLE").append(COMMA)
				.append("contacts").append(SPACE).append("TEXT").append(COMMA)
				.append("phone").append(SPACE).append("TEXT").append(COMMA)
				.append("sequence").append(SPACE).append("INTEGER").append(COMMA)
				.append("orderId").append(SPACE).append("LONG")
				.append(");");
		executeSqlBuffer(db);
	}
	
	/**
	 * Shared tail of every builder: it runs the statement held in sqlBuffer and then empties the
	 * buffer, so the next builder starts from nothing. If execSQL throws, setLength is not reached
	 * and the text stays in the buffer; inside onCreate or onUpgrade the exception also aborts the
	 * framework's transaction.
	 */
	private void executeSqlBuffer(SQLiteDatabase db){
		db.execSQL(sqlBuffer.toString());
		// setLength(0) empties the buffer but keeps its capacity, so later builders append without
		// reallocating for statements of similar length.
		sqlBuffer.setLength(0); 		
	}
	
	/**
	 * 删除数据库
	 * @param context
	 */
	public boolean deleteDb(Context context) {
		// Removes the database file named DB_NAME, together with SQLite's journal side files, from
		// the given Context's storage. It returns false when nothing was deleted, for example when
		// the file does not exist. The handle cached in db and the singleton are left as they are.
		return context.deleteDatabase(DB_NAME);
	}
	
	/**
	 * Lists the names of all tables in the given database, sorted with SQLite's default binary
	 * collation, so uppercase letters sort before lowercase ones. Besides the twelve tables built
	 * here, the list can include android_metadata, which Android adds to hold the locale, and
	 * sqlite_sequence, which SQLite creates for AUTOINCREMENT tables. For example,
	 * android_metadata sorts first, and t_distancePriceinfo comes before t_djorder because i
	 * precedes j.
	 */
	public List<String> getTableNames(SQLiteDatabase db) {
		// The empty argument array is enough because the query has no ? placeholders.
		Cursor c = db.rawQuery("select name from sqlite_master where type='table' order by name", new String[] {});
		// A database with no tables yields an empty list, never null.
		List<String> tableNames = new LinkedList<>();
		try {
			while (c.moveToNext()) {
				// Column 0 is name, the only column the query selects.
				tableNames.add(c.getString(0));
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			c.close();
		}
		return tableNames;
	}
}
