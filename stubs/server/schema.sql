-- Stand-in for the app's own server: schema and seed data of its database (H2, in memory).
-- Only what the app reads and no call of the app creates.

create schema dlsys;

-- news types (ExecSqlDAO via NewsTypeLoadTask); seniorID 0 = top level
create table dlsys.tcDicPublicNewsType (
	newsTypeID int primary key,
	newsTypeName varchar(100) not null,
	seniorID int not null,
	typeLevel int not null
);
insert into dlsys.tcDicPublicNewsType values
	(1, '城管动态', 0, 1),
	(3, '便民公告', 0, 1);

-- public news (getPublicNewsList) per city; type 4 = home banner pictures. picPath: comma-separated
-- paths under <serverURL>/newsimg/ (NewsImage); createTime: epoch milliseconds
create table dlsys.tbPublicNews (
	newsID int primary key,
	cityCode varchar(20) not null,
	newsTypeID int not null,
	title varchar(200) not null,
	content varchar(2000),
	picPath varchar(500),
	createTime bigint not null,
	goodCount int default 0 not null,
	readCount int default 0 not null,
	isTop int default 0 not null,
	isAdvise int default 0 not null,
	commentCount int default 0 not null
);
insert into dlsys.tbPublicNews values
	(101, '300', 4, '闽江公园夜景提升工程完工', '沿江步道新增景观照明。', 'newsimg/300-101.png', 1500000000000, 12, 230, 0, 0, 2),
	(102, '300', 4, '老旧小区改造进入第二批', '本批涉及三十个小区。', 'newsimg/300-102.png', 1500086400000, 5, 120, 0, 0, 0),
	(103, '300', 4, '城区新增三百个公共自行车点', '扫码即可借还。', 'newsimg/300-103.png', 1500172800000, 8, 98, 1, 0, 1),
	(104, '300', 1, '城管开展占道经营专项整治', '整治持续一个月。', null, 1500259200000, 3, 45, 0, 0, 0),
	(105, '300', 3, '春节期间垃圾清运时间调整', '除夕至初三每日清运两次。', null, 1500345600000, 1, 30, 0, 0, 0),
	(201, '131', 4, '长安街沿线绿化升级', '新增花坛二十处。', 'newsimg/131-201.png', 1500000000000, 4, 60, 0, 0, 0),
	(202, '131', 4, '胡同环境整治示范街验收', '共十二条胡同。', 'newsimg/131-202.png', 1500086400000, 2, 40, 0, 0, 0);

-- supported cities (getCityConfig), Baidu city codes; locateCode/locateName: the city used for locating
create table dlsys.tcCity (
	cityCode varchar(20) primary key,
	cityName varchar(50) not null,
	locateCode varchar(20) not null,
	locateName varchar(50) not null,
	sortNo int not null
);
insert into dlsys.tcCity values
	('300', '福州市', '300', '福州市', 1),
	('194', '厦门市', '194', '厦门市', 2),
	('134', '泉州市', '134', '泉州市', 3),
	('131', '北京市', '131', '北京市', 4);

-- citizens who can log in (login); personType 1 citizen, 2 handler, 3 leader
create table dlsys.tbPublicHuman (
	humanID int primary key,
	humanName varchar(50) not null,
	telPhone varchar(20) not null unique,
	password varchar(50) not null,
	personType int not null,
	cardID varchar(50),
	certificateNo varchar(50),
	headImg varchar(200)
);
insert into dlsys.tbPublicHuman values
	(1, '林晓', '13800000001', '123456', 1, null, '350102199001011234', null);

-- public event main types per city (getPublicMainType), stored locally in MainType
create table dlsys.tcDicPublicMainType (
	mainTypeID int not null,
	cityCode varchar(20) not null,
	mainTypeName varchar(100) not null,
	eventTypeID int not null,
	valUnit varchar(20),
	primary key (mainTypeID, cityCode)
);
insert into dlsys.tcDicPublicMainType values
	(1, '300', '市容环境', 1, null),
	(2, '300', '街面秩序', 1, null),
	(3, '300', '宣传广告', 1, null),
	(4, '300', '市政设施', 2, null),
	(5, '300', '园林绿化', 2, null),
	(1, '131', '市容环境', 1, null),
	(2, '131', '街面秩序', 1, null);

-- current client version (getClientVersion); url relative to the server address
create table dlsys.tcClientVersion (
	version varchar(20) not null,
	forceUpdate int not null,
	url varchar(200) not null
);
insert into dlsys.tcClientVersion values ('1.0', 0, 'download/publicinspect.apk');

-- citizens' reports (publicReport adds, delReport deletes); latitude/longitude: Baidu degrees x 1e6,
-- typeID the page's type (item of ReportActivity), extendIn the chosen type name, isFeedBack 1 = wants a reply
create table dlsys.tbPublicReport (
	reportID int auto_increment primary key,
	content varchar(1000),
	typeID int not null,
	personName varchar(50),
	cellPhone varchar(20),
	latitude double not null,
	longitude double not null,
	address varchar(200),
	mediaNum int not null,
	isFeedBack int not null,
	uniqueID varchar(50),
	extendIn varchar(50),
	district varchar(50),
	street varchar(100),
	clientAgent varchar(50),
	eventTypeID varchar(20),
	mainTypeID varchar(20),
	subTypeID varchar(20),
	community varchar(100)
);

-- media files of public reports (uploadMedia): mediaType 0 photo, 1 sound, 2 video
create table dlsys.tbPublicReportMedia (
	mediaID int auto_increment primary key,
	reportID int not null,
	uniqueID varchar(50) not null,
	mediaType int not null,
	fileName varchar(200) not null,
	content blob not null
);

-- leader & performance: staff who log in (a handler, a leader), their units, the handling of registered
-- cases (getStatList, getPerformance) and the citizens' marks (getUserRank). Case times are set from the
-- day the server starts, so that today, this week and this month hold cases. eventTypeID 1 event, 2 part;
-- registerTime null = not registered; dealTime: handled, overTime: closed; backCount: times reworked,
-- delayCount: times the deadline was extended.
insert into dlsys.tbPublicHuman values
	(20, '陈志强', '13800000020', '123456', 2, '3501020', '350102198001010020', 'newsimg/head20.png'),
	(21, '王建国', '13800000021', '123456', 3, '3501021', '350102197501010021', null),
	(22, '李芳', '13800000022', '123456', 1, null, null, null),
	(23, '张伟民', '13800000023', '123456', 1, null, null, null);
create table dlsys.tbHumanUnit (
	humanID int primary key,
	unitName varchar(50) not null
);
insert into dlsys.tbHumanUnit values (20, '鼓楼区城管局'), (21, '福州市城管委');
create table dlsys.tbCaseDeal (
	caseID int primary key,
	eventTypeID int not null,
	mainTypeName varchar(50) not null,
	subTypeName varchar(50) not null,
	district varchar(50) not null,
	unitName varchar(50),
	dealHumanID int,
	createTime timestamp not null,
	registerTime timestamp,
	invalid int not null,
	deadline timestamp,
	dealTime timestamp,
	overTime timestamp,
	backCount int not null,
	delayCount int not null
);
insert into dlsys.tbCaseDeal values
	(1, 1, '市容环境', '暴露垃圾', '鼓楼区', '鼓楼区城管局', 20, dateadd('HOUR', 8, current_date), dateadd('HOUR', 9, current_date), 0, dateadd('HOUR', 20, current_date), dateadd('HOUR', 11, current_date), dateadd('HOUR', 12, current_date), 0, 0),
	(2, 1, '市容环境', '暴露垃圾', '鼓楼区', '鼓楼区城管局', 20, dateadd('HOUR', 8, current_date), dateadd('HOUR', 9, current_date), 0, dateadd('HOUR', 10, current_date), dateadd('HOUR', 15, current_date), null, 1, 1),
	(3, 1, '街面秩序', '占道经营', '台江区', '台江区城管局', null, dateadd('HOUR', 9, current_date), dateadd('HOUR', 10, current_date), 0, dateadd('HOUR', 12, current_date), null, null, 0, 0),
	(4, 2, '市政设施', '井盖', '台江区', '市政管理处', null, dateadd('HOUR', 9, current_date), dateadd('HOUR', 10, current_date), 0, dateadd('HOUR', 11, current_date), dateadd('HOUR', 11, current_date), dateadd('HOUR', 11, current_date), 0, 0),
	(5, 1, '宣传广告', '非法小广告', '鼓楼区', null, null, dateadd('HOUR', 10, current_date), null, 1, null, null, null, 0, 0),
	(6, 2, '园林绿化', '行道树', '仓山区', null, null, dateadd('HOUR', 10, current_date), null, 0, null, null, null, 0, 0),
	(7, 1, '市容环境', '暴露垃圾', '仓山区', '仓山区城管局', null, dateadd('DAY', -40, current_date), dateadd('DAY', -40, current_date), 0, dateadd('DAY', -39, current_date), dateadd('DAY', -39, current_date), dateadd('DAY', -39, current_date), 0, 0),
	(8, 1, '街面秩序', '占道经营', '鼓楼区', '鼓楼区城管局', 20, dateadd('DAY', -40, current_date), dateadd('DAY', -40, current_date), 0, dateadd('DAY', -39, current_date), dateadd('DAY', -38, current_date), dateadd('DAY', -38, current_date), 0, 0);
create table dlsys.tbHumanMark (
	humanID int primary key,
	curMark int not null,
	totalMark int not null
);
insert into dlsys.tbHumanMark values (1, 120, 300), (20, 80, 80), (22, 150, 210), (23, 120, 160);

-- chat (IM relay, ImRelay): who is in each chat (a user joins a chat by opening it or sending to it) and every packet
-- sent, in order (seq). type 0 = a tip the relay makes when someone joins; params: the packet's extras as JSON
create table dlsys.tbImChatMember (
	chatID varchar(100) not null,
	humanID int not null,
	primary key (chatID, humanID)
);
create table dlsys.tbImPacket (
	seq int auto_increment primary key,
	packetID varchar(80) not null unique,
	chatID varchar(100) not null,
	fromID int not null,
	fromName varchar(50),
	type int not null,
	text varchar(2000),
	params varchar(4000),
	sendTime bigint not null
);
