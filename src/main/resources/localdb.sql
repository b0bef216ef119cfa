-- 本地 SQLite 库 publicinspect.db 的表结构，由 util.dbaccess.DBOpenHelper 在建库时逐条执行（语句以分号分隔）。
-- 任务（列即 TaskBO.COLS_TASK）
CREATE TABLE Task (
	UniqueID TEXT PRIMARY KEY, BOType INTEGER, Type INTEGER, ReportType INTEGER, TaskNum TEXT,
	ID INTEGER, RecID INTEGER, ActID INTEGER, EventID INTEGER, MsgID INTEGER,
	ActArdStateID INTEGER, ActTimeStateID INTEGER, SrcID INTEGER, EventSrcName TEXT, EventGradeID TEXT,
	EventTypeID TEXT, MainTypeID TEXT, SubTypeID TEXT, PartCode TEXT, CoordX REAL, CoordY REAL,
	ZoomLevel INTEGER, ViewPosX REAL, ViewPosY REAL, ViewAngle REAL, ViewImageName TEXT,
	ViewImageX REAL, ViewImageY REAL, Address TEXT, Description TEXT, TaskDescription TEXT,
	PhotoIDList TEXT, SoundIDList TEXT, Verified INTEGER, Stage INTEGER, ReadFlag INTEGER,
	CreateTime TEXT, RetryTime TEXT, Retries INTEGER, ReportTime TEXT, ActSupStateID INTEGER,
	ActEnqStateID INTEGER, ActDefName TEXT, RecTypeID TEXT
);
-- 执法记录（列即 ExecuteBO.COLS_EXECUTOR 加 UniqueID、extendIn）
CREATE TABLE Execute (
	UniqueID TEXT PRIMARY KEY, FlowTypeID INTEGER, Opinion TEXT, PartyType INTEGER, PartyName TEXT,
	Sex INTEGER, Nation TEXT, Birthday TEXT, CertNum TEXT, PhoneNum TEXT, LivingDistrictID INTEGER,
	LivingDistrictName TEXT, LivingAddress TEXT, OccurredDate TEXT, OccurDistrictID INTEGER,
	OccurDistrictName TEXT, OccurRoad TEXT, OccurNumber TEXT, "Action" TEXT, PatrolName TEXT,
	DealType INTEGER, Fine INTEGER, BookType INTEGER, BookNumber TEXT, OriginType TEXT,
	ViolationType TEXT, PunishType TEXT, ShopName TEXT, Violation TEXT, Deregulation TEXT,
	PrintedForm TEXT, Age TEXT, OccurredTime TEXT, OccurAddress TEXT, Partytypename TEXT, extendIn TEXT
);
-- 法律法规分类（LawLocalSaveThread 写入）
CREATE TABLE LawDicType (
	LawTypeID INTEGER, LawTypeCode TEXT, LawTypeName TEXT, SeniorID INTEGER, LawLevelID INTEGER
);
-- 公众事件大类（列即 PublicEventTypeDAO.COLS_USER）
CREATE TABLE MainType (
	ID INTEGER PRIMARY KEY, Name TEXT, EventTypeID INTEGER, ValUnit TEXT
);
-- 新闻（HomeNewsDAO：本地库模式读，无图新闻写入）
CREATE TABLE News (
	NewsID INTEGER PRIMARY KEY, Title TEXT, Content TEXT, ImagePath TEXT, CreateTime TEXT, GoodCount INTEGER,
	ReadCount INTEGER, NewsDing INTEGER, IsAdvise INTEGER, NewsTypeID INTEGER, CommentCount INTEGER
);
-- 个人消息（MessageDAO 统计未读数）
CREATE TABLE Message (
	MsgID INTEGER PRIMARY KEY, TelPhone TEXT, IsRead INTEGER
);
-- 登录过的用户，IsCurrent=1 为当前用户（InfoPersonalDAO）
CREATE TABLE InfoPersonal (
	ID INTEGER, Name TEXT, TelPhone TEXT, Password TEXT, PersonType INTEGER, CardID TEXT, CertificateNo TEXT,
	HeadImgPath TEXT, IsCurrent INTEGER
);
-- 市民上报的本地记录（report.util.ReportRecord）：Data 为序列化的 PublicReportBO；StateID 0 未成功，1 已受理
CREATE TABLE ReportRecord (
	UniqueID TEXT PRIMARY KEY, ReportID INTEGER, CellPhone TEXT, StateID INTEGER, Stage INTEGER, SaveTime TEXT,
	Data BLOB
);
-- 新闻评论（NewsCommDAO：本地库模式读）
CREATE TABLE NewsComment (
	CommID INTEGER PRIMARY KEY, NewsID INTEGER, HumanName TEXT, Content TEXT, CreateTime TEXT
);
-- 公众事件小类（PublicEventTypeDAO.getPublicSubTypeList；启动时随 MainType 下载）
CREATE TABLE SubType (
	ID INTEGER, Name TEXT, MainTypeID INTEGER, PRIMARY KEY (MainTypeID, ID)
);
-- 聊天消息（im.dao.PacketDBHelper）：Owner 为登录用户；Seq 为转发服务器的序号（自己发的为 0）；Params 为 JSON；State 见 IMChatHolder
CREATE TABLE IMPacket (
	PacketID TEXT, Owner INTEGER, ChatID TEXT, Seq INTEGER, FromID INTEGER, FromName TEXT, Type INTEGER, Text TEXT,
	Params TEXT, Time INTEGER, State INTEGER, PRIMARY KEY (PacketID, Owner)
);
-- 本地数据模式的周边地点（generalsearch.PublicPOIDAO；列即服务器返回的键，LAT/LON 为百度坐标 ×1e6），Type 为 案件 或 机构
CREATE TABLE PublicPOI (
	PID TEXT, PN TEXT, PT INTEGER, LAT INTEGER, LON INTEGER, ADR TEXT, SD TEXT, BT TEXT, P TEXT, M TEXT, LUT TEXT,
	DD TEXT, LVL INTEGER, Type TEXT
);
-- 事件字典（util.eventtype.EventTypeDAO、dealhelper.eventtype.EventGradeDAO）：事件类型、小类的描述常用语、紧急程度；大类即 MainType，小类即 SubType
CREATE TABLE EventType (
	ID TEXT PRIMARY KEY, Name TEXT
);
CREATE TABLE DescriptionType (
	Description TEXT, EventTypeID TEXT, MainTypeID TEXT, SubTypeID TEXT
);
CREATE TABLE EventGrade (
	ID TEXT PRIMARY KEY, Name TEXT
);
