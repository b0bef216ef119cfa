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
	(103, '300', 4, '城区新增三百个公共自行车点', '扫码即可借还。', 'newsimg/300-103.png,newsimg/300-103b.png', 1500172800000, 8, 98, 1, 0, 1),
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
	('131', '北京市', '131', '北京市', 4),
	('153', '洛阳市', '153', '洛阳市', 5);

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
	(2, '131', '街面秩序', 1, null),
	(1, '153', '市容环境', 1, null),
	(2, '153', '街面秩序', 1, null);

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

-- my cases: the case each citizen's report becomes, and its process history (流转轨迹).
-- tbPublicReport.stage: 1 已受理, 2 处置中, 3 已办结 (rating allowed); reportTime: when it was sent;
-- satisfyID (1 很满意, 2 满意, 3 不满意) and commentDesc: the citizen's rating of the handled case (updateSatisfy).
-- tbPublicReportProcess: one row per step after the report itself, keyed by reportID (removed with it); the
-- report is the first step. Staff actions set tbPublicReport.stage and add a row here (who, unit, action,
-- opinion, time). tbPublicReportMedia.dealType: 81 before handling, 82 after (self-handled cases), 0 other.
alter table dlsys.tbPublicReport add column stage int default 1 not null;
alter table dlsys.tbPublicReport add column reportTime timestamp default current_timestamp not null;
alter table dlsys.tbPublicReport add column satisfyID varchar(10);
alter table dlsys.tbPublicReport add column commentDesc varchar(500);
alter table dlsys.tbPublicReportMedia add column dealType int default 0 not null;
create table dlsys.tbPublicReportProcess (
	processID int auto_increment primary key,
	reportID int not null references dlsys.tbPublicReport(reportID) on delete cascade,
	humanName varchar(50),
	humanUnit varchar(100),
	actionName varchar(100) not null,
	detail varchar(500),
	actionTime timestamp default current_timestamp not null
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

-- personal & update: sign-ins (signIn, one per user and day),
-- messages sent to users (getMessageList; createTime epoch milliseconds) and the files offered for
-- download (<serverURL>/download/..., e.g. the client package that tcClientVersion.url names)
create table dlsys.tbSignIn (
	telPhone varchar(20) not null,
	signDate date not null,
	primary key (telPhone, signDate)
);
create table dlsys.tbPublicMessage (
	msgID int auto_increment primary key,
	telPhone varchar(20) not null,
	title varchar(200) not null,
	content varchar(2000),
	createTime bigint not null
);
insert into dlsys.tbPublicMessage (telPhone, title, content, createTime)
	select '13800000001', '您上报的第' || x || '件问题已受理', '感谢您的参与，处理进展可在“我的案件”中查看。',
		1500000000000 + x * 86400000 from system_range(1, 11);
create table dlsys.tbDownloadFile (
	path varchar(200) primary key,
	content blob not null
);
insert into dlsys.tbDownloadFile values ('download/publicinspect.apk', stringtoutf8(repeat('publicinspect 1.0 ', 2000)));

-- news & info: attachments of news (attachPath, a path under NewsAttach.PATH, served from
-- tbPublicNewsAttach), more 城管动态 for paging, comments, surveys, feedback and the general search lists
alter table dlsys.tbPublicNews add column attachPath varchar(200);
insert into dlsys.tbPublicNews (newsID, cityCode, newsTypeID, title, content, picPath, createTime, goodCount, readCount, isTop, isAdvise, commentCount, attachPath) values
	(106, '300', 1, '占道经营整治方案公布', '方案全文见附件。', 'newsimg/300-106.png,newsimg/300-106b.png', 1500300000000, 6, 88, 1, 0, 7, 'newsattach/整治方案.txt'),
	(107, '300', 1, '鼓楼区清理违规广告牌', '共清理一百二十块。', null, 1500200000000, 0, 12, 0, 0, 0, null),
	(108, '300', 1, '台江区夜市规范经营', '划定经营时段与区域。', null, 1500190000000, 0, 10, 0, 0, 0, null),
	(109, '300', 1, '仓山区整治乱堆乱放', '清运杂物三十吨。', null, 1500180000000, 0, 9, 0, 0, 0, null),
	(110, '300', 1, '晋安区共享单车停放整治', '新增停放点四十处。', null, 1500170000000, 0, 8, 0, 0, 0, null),
	(111, '300', 1, '马尾区渣土车专项检查', '查处违规车辆十五辆。', null, 1500160000000, 0, 7, 0, 0, 0, null),
	(112, '300', 1, '城管进社区服务日', '现场受理问题五十件。', null, 1500150000000, 0, 6, 0, 0, 0, null),
	(113, '300', 1, '背街小巷环境提升', '完成二十条小巷改造。', null, 1500140000000, 0, 5, 0, 0, 0, null),
	(114, '300', 1, '户外广告设置规范出台', '自下月起施行。', null, 1500130000000, 0, 4, 0, 0, 0, null),
	(115, '300', 1, '油烟扰民问题集中整治', '督促安装净化设备。', null, 1500120000000, 0, 3, 0, 0, 0, null),
	(116, '300', 1, '夜间施工噪音巡查', '夜查工地二十个。', null, 1500110000000, 0, 2, 0, 0, 0, null),
	(117, '300', 1, '城管执法队员培训结业', '一百名队员参训。', null, 1500100000000, 0, 1, 0, 0, 0, null);

create table dlsys.tbPublicNewsAttach (
	fileName varchar(200) primary key,
	content blob not null
);
-- 100 lines of 28 bytes: 2800 bytes
insert into dlsys.tbPublicNewsAttach values ('整治方案.txt', stringtoutf8(repeat('整治时间：一个月。' || char(10), 100)));

-- comments (getPublicComment): commType 0 = on a news item (objectID = newsID); createTime epoch ms
create table dlsys.tbPublicComment (
	commentID int primary key,
	commType int not null,
	objectID int not null,
	humanName varchar(50),
	content varchar(500) not null,
	createTime bigint not null
);
insert into dlsys.tbPublicComment values
	(1, 0, 106, '林先生', '支持整治。', 1500300100000),
	(2, 0, 106, '陈女士', '希望长期坚持。', 1500300200000),
	(3, 0, 106, '王先生', '早市也管一管。', 1500300300000),
	(4, 0, 106, '张女士', '方案很细。', 1500300400000),
	(5, 0, 106, '刘先生', '点赞。', 1500300500000),
	(6, 0, 106, '黄女士', '附件看了。', 1500300600000),
	(7, 0, 106, '郑先生', '什么时候开始？', 1500300700000),
	(8, 0, 101, '吴女士', '夜景很美。', 1500000100000);

-- public surveys (getPublicSurveyList); createTime and endTime as shown
create table dlsys.tbPublicSurvey (
	surveyID int primary key,
	cityCode varchar(20) not null,
	title varchar(200) not null,
	createTime varchar(20) not null,
	endTime varchar(20),
	partInNum int default 0 not null
);
insert into dlsys.tbPublicSurvey values
	(1, '300', '您对市容环境满意吗', '2017-07-01', '2017-08-01', 120),
	(2, '300', '夜市设置意见征集', '2017-07-10', '2017-08-10', 45),
	(3, '131', '胡同整治意见征集', '2017-07-05', '2017-08-05', 30);

-- feedback (publicFeedback); createTime epoch ms
create table dlsys.tbPublicFeedback (
	feedbackID int auto_increment primary key,
	content varchar(2000) not null,
	contact varchar(100),
	telPhone varchar(20),
	cityCode varchar(20),
	version varchar(20),
	createTime bigint not null
);

-- general search lists per city: service types, websites, work guide types, conduct processes
create table dlsys.tcDicServerType (mainTypeID int primary key, cityCode varchar(20) not null, mainTypeName varchar(100) not null);
insert into dlsys.tcDicServerType values (1, '300', '供水'), (2, '300', '供电'), (3, '300', '燃气'), (4, '300', '公交');
create table dlsys.tbWebsite (websiteID int primary key, cityCode varchar(20) not null, websiteName varchar(100) not null);
insert into dlsys.tbWebsite values (1, '300', '鼓楼区城管服务站'), (2, '300', '台江区城管服务站');
create table dlsys.tcDicWorkGuideType (mainTypeID int primary key, cityCode varchar(20) not null, mainTypeName varchar(100) not null);
insert into dlsys.tcDicWorkGuideType values (1, '300', '户外广告'), (2, '300', '占道许可'), (3, '300', '渣土运输');
create table dlsys.tbConductProcess (processID int primary key, cityCode varchar(20) not null, processName varchar(100) not null);
insert into dlsys.tbConductProcess values (1, '300', '户外广告设置审批');

-- report: public event sub types per city and main type (getPublicSubType), stored locally in SubType;
-- main type 3 (宣传广告) has none, so choosing it ends the choice
create table dlsys.tcDicPublicSubType (
	subTypeID int not null,
	mainTypeID int not null,
	cityCode varchar(20) not null,
	subTypeName varchar(100) not null,
	primary key (subTypeID, mainTypeID, cityCode)
);
insert into dlsys.tcDicPublicSubType values
	(1, 1, '300', '暴露垃圾'),
	(2, 1, '300', '积存垃圾渣土'),
	(3, 1, '300', '道路不洁'),
	(1, 2, '300', '占道经营'),
	(2, 2, '300', '店外经营'),
	(1, 4, '300', '井盖缺失'),
	(2, 4, '300', '路灯不亮'),
	(1, 5, '300', '绿地脏乱'),
	(1, 1, '131', '暴露垃圾'),
	(1, 1, '153', '暴露垃圾'),
	(1, 2, '153', '占道经营');

-- law: the law dictionary (getLawDicItemList); levels 1-3 categories, 4 laws (条例), 5 their clauses (款项);
-- lawTypeCode is the parent's code plus two digits, so ordering by it gives the tree order
create table dlsys.tcDicLawType (
	lawTypeID int primary key,
	lawTypeCode varchar(20) not null,
	lawTypeName varchar(2000) not null,
	seniorID int not null,
	lawLevelID int not null
);
insert into dlsys.tcDicLawType values
	(1, '01', '国家法律法规', 0, 1),
	(2, '0101', '城市管理', 1, 2),
	(3, '010101', '市容环境卫生', 2, 3),
	(4, '010102', '城乡规划', 2, 3),
	(10, '01010101', '城市市容和环境卫生管理条例', 3, 4),
	(101, '0101010101', '第一条 为了加强城市市容和环境卫生管理，创造清洁、优美的城市工作、生活环境，制定本条例。', 10, 5),
	(102, '0101010102', '第二条 在中华人民共和国城市内，一切单位和个人都应当遵守本条例。', 10, 5),
	(103, '0101010103', '第三条 城市市容和环境卫生工作，实行统一领导、分区负责、专业人员管理与群众管理相结合的原则。', 10, 5),
	(104, '0101010104', '第四条 一切单位和个人都应当维护城市市容和环境卫生，不得随地吐痰、便溺，不得乱扔果皮、纸屑和烟头等废弃物。', 10, 5),
	(105, '0101010105', '第五条 城市的建筑物和设施，应当符合国家规定的城市容貌标准。', 10, 5),
	(106, '0101010106', '第六条 城市生活垃圾应当逐步做到分类收集、运输和处理，不得任意倾倒垃圾。', 10, 5),
	(11, '01010201', '中华人民共和国城乡规划法', 4, 4),
	(111, '0101020101', '第一条 为了加强城乡规划管理，协调城乡空间布局，改善人居环境，促进城乡经济社会全面协调可持续发展，制定本法。', 11, 5),
	(112, '0101020102', '第二条 制定和实施城乡规划，在规划区内进行建设活动，必须遵守本法。', 11, 5),
	(113, '0101020103', '第三条 在规划区内进行建设活动，应当遵守土地管理、自然资源和环境保护等法律、法规的规定。', 11, 5),
	(5, '02', '地方性法规', 0, 1),
	(6, '0201', '福州市', 5, 2),
	(7, '020101', '市容环境卫生', 6, 3),
	(12, '02010101', '福州市市容和环境卫生管理办法', 7, 4),
	(121, '0201010101', '第一条 为了加强本市市容和环境卫生管理，根据有关法律、法规，结合本市实际，制定本办法。', 12, 5),
	(122, '0201010102', '第二条 临街的单位和个人应当做好门前责任区内的市容和环境卫生工作。', 12, 5),
	(123, '0201010103', '第三条 生活垃圾应当按照规定的时间、地点和分类要求投放，不得随意堆放或者焚烧垃圾。', 12, 5),
	(124, '0201010104', '第四条 禁止在道路、桥梁、人行过街天桥等公共场所擅自设摊经营、占道堆物。', 12, 5),
	(13, '02010102', '福州市户外广告设置管理办法', 7, 4),
	(131, '0201010201', '第一条 为了规范户外广告设置，维护城市容貌，制定本办法。', 13, 5),
	(132, '0201010202', '第二条 设置户外广告应当经市容环境卫生主管部门批准，并按照批准的地点、形式和期限设置。', 13, 5),
	(133, '0201010203', '第三条 户外广告设施应当牢固、安全、整洁，出现破损、污浊的，设置者应当及时维修或者更换。', 13, 5),
	(14, '02010103', '福州市城市道路管理办法', 7, 4),
	(141, '0201010301', '第一条 为了加强城市道路管理，保障城市道路完好，制定本办法。', 14, 5),
	(142, '0201010302', '第二条 未经批准，任何单位和个人不得占用或者挖掘城市道路。', 14, 5);

-- law: the current law data (getLawDataVersion): the version, the update script the client downloads
-- (fileSize in KB) and what it brings
create table dlsys.tcLawDataVersion (
	version int not null,
	name varchar(100) not null,
	fileSize int not null,
	remark varchar(500),
	url varchar(200) not null
);
insert into dlsys.tcLawDataVersion values
	(2, 'lawdata-2.sql', 1, '新增《福州市城市道路管理办法》', 'download/lawdata-2.sql');

-- law: the version 2 update script, run on the client's local table LawDicType
insert into dlsys.tbDownloadFile values ('download/lawdata-2.sql', stringtoutf8('delete from LawDicType where LawTypeID in (14, 141, 142);
insert into LawDicType values (14, ''02010103'', ''福州市城市道路管理办法'', 7, 4);
insert into LawDicType values (141, ''0201010301'', ''第一条 为了加强城市道路管理，保障城市道路完好，制定本办法。'', 14, 5);
insert into LawDicType values (142, ''0201010302'', ''第二条 未经批准，任何单位和个人不得占用或者挖掘城市道路。'', 14, 5);
'));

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
-- maps, dial, QR: places searched nearby (getPublicPOI, getPublicPOINums); latE6/lonE6 Baidu x1e6; poiType 1 城管案件,
-- 2 城管机构, 4 联系电话 (the office contacts: phone and department), and the More catalogue's grid types 6 公共厕所,
-- 7 公共自行车, 8 菜市场, 9 公园景点, 22 卫生服务站, 23 购物, 24 酒店, 25 美食
create table dlsys.tbPublicPOI (
	poiID varchar(20) primary key,
	poiName varchar(100) not null,
	poiType int not null,
	latE6 int not null,
	lonE6 int not null,
	address varchar(200),
	simpleDesp varchar(200),
	belongTo varchar(100),
	phone varchar(30),
	detailDesp varchar(500),
	lastUpdate varchar(20),
	starLevel int default 0 not null
);
insert into dlsys.tbPublicPOI values
	('P01', '东街口人行道占道经营', 1, 26087900, 119302000, '鼓楼区八一七北路东街口', '处理中', null, null, '人行道上摆摊经营，影响通行。', '2017-07-01', 0),
	('P02', '南后街垃圾堆放', 1, 26085800, 119298100, '鼓楼区南后街', '已受理', null, null, '路边垃圾未及时清运。', '2017-07-02', 0),
	('P03', '福州市城市管理委员会', 2, 26092400, 119308100, '鼓楼区五四路75号', null, null, '0591-87110000', '负责全市城市管理工作。', '2017-06-01', 0),
	('P04', '鼓楼区城市管理局', 2, 26096800, 119302900, '鼓楼区北大路133号', null, null, '0591-87220000', '负责鼓楼区城市管理与执法。', '2017-06-01', 0),
	('P05', '五一广场公共厕所', 6, 26080300, 119307900, '鼓楼区五一中路五一广场东侧', null, null, null, '开放时间 6:00-22:00。', '2017-06-01', 0),
	('P06', '南后街公共厕所', 6, 26085300, 119298000, '鼓楼区南后街光禄坊口', null, null, null, '全天开放。', '2017-06-01', 0),
	('P07', '城管服务热线', 4, 26092400, 119308100, '鼓楼区五四路75号', null, '福州市城市管理委员会', '12319', '受理城市管理问题投诉与咨询。', '2017-06-01', 0),
	('P08', '鼓楼区城管局值班室', 4, 26096800, 119302900, '鼓楼区北大路133号', null, '鼓楼区城市管理局', '0591-87220001', '24小时值班。', '2017-06-01', 0),
	('P09', '市政设施报修', 4, 26093000, 119304000, '鼓楼区湖东路136号', null, '福州市市政工程中心', '0591-83333333', '道路、路灯、井盖报修。', '2017-06-01', 0),
	('P10', '东街口公共自行车站', 7, 26088200, 119301000, '鼓楼区八一七北路东街口', null, null, null, '30个车位。', '2017-06-01', 0),
	('P11', '鼓西菜市场', 8, 26089000, 119292500, '鼓楼区鼓西路141号', null, null, null, null, '2017-06-01', 0),
	('P12', '西湖公园', 9, 26096100, 119295300, '鼓楼区湖滨路70号', null, null, '0591-87538120', '福州历史最悠久的园林。', '2017-06-01', 4),
	('P13', '于山风景区', 9, 26084200, 119308200, '鼓楼区古田路于山', null, null, null, null, '2017-06-01', 4),
	('P14', '东街街道社区卫生服务中心', 22, 26086800, 119300100, '鼓楼区塔巷28号', null, null, '0591-87530000', null, '2017-06-01', 0),
	('P15', '东百中心', 23, 26088000, 119301200, '鼓楼区八一七北路84号', null, null, null, null, '2017-06-01', 0),
	('P16', '西湖大酒店', 24, 26095000, 119300500, '鼓楼区湖东路158号', null, null, '0591-83372888', null, '2017-06-01', 4),
	('P17', '同利肉燕老铺', 25, 26086500, 119297700, '鼓楼区南后街26号', null, null, null, '福州传统小吃肉燕。', '2017-06-01', 3),
	('P18', '安泰楼酒家', 25, 26084900, 119299600, '鼓楼区吉庇路15号', null, null, null, '闽菜小吃。', '2017-06-01', 3);

-- maps, dial, QR: a city's official phone numbers for quick dial (getOfficialDataDail)
create table dlsys.tcOfficialDial (
	cityCode varchar(20) not null,
	sortNo int not null,
	name varchar(50) not null,
	phone varchar(30) not null
);
insert into dlsys.tcOfficialDial values
	('300', 1, '城管服务热线', '12319'),
	('300', 2, '市民服务热线', '12345'),
	('300', 3, '市政设施报修', '0591-83333333'),
	('194', 1, '城管服务热线', '12319'),
	('153', 1, '城管服务热线', '12319');


-- ===== case handling (tasks area: TaskDAO, MenuDAO, TransistDAO, AccreditApplyDAO) =====
-- The cases are the citizens' reports (tbPublicReport, reportID = recID, task number 'AJ' || reportID)
-- plus the seeded ones below (tbTaskCase). A case moves through the workflow as a chain of steps (tbTaskAct);
-- a report without a step enters the workflow at node 1 when the server next looks at the cases. What staff do to
-- a report also sets its stage and adds to its process history (section "my cases").

-- workflow nodes: the part that takes a case there by default and the hours allowed; hours 0 = end
create table dlsys.tcActDef (
	actDefID int primary key,
	actDefName varchar(50) not null,
	partID int not null,
	hours int not null
);
insert into dlsys.tcActDef values
	(1, '受理', 1, 24), (2, '派遣', 2, 8), (3, '处置', 3, 48), (4, '核查', 1, 24), (5, '结案', 2, 8), (6, '归档', 2, 0);

-- parts (departments); partTypeID 1 handles cases, 2 approves authorisation requests
create table dlsys.tcPart (
	partID int primary key,
	partName varchar(50) not null,
	partTypeID int not null
);
insert into dlsys.tcPart values
	(1, '受理中心', 1), (2, '指挥中心', 2), (3, '鼓楼区执法中队', 1), (4, '台江区执法中队', 1), (5, '区城管局', 2);

-- flow targets (getTransInfo, doTrans): transDirection 1 transfer, 0 return, 4 transfer within the stage
create table dlsys.tcFlow (
	actDefID int not null,
	transDirection int not null,
	nextActDefID int not null,
	nextPartID int not null
);
insert into dlsys.tcFlow values
	(1, 1, 2, 2),
	(2, 1, 3, 3), (2, 1, 3, 4), (2, 1, 3, 1), (2, 0, 1, 1),
	(3, 1, 4, 1), (3, 0, 2, 2), (3, 4, 3, 3), (3, 4, 3, 4),
	(4, 1, 5, 2), (4, 0, 3, 3),
	(5, 1, 6, 2), (5, 0, 4, 1);

-- menus a node offers (getTaskMenu): 610 批转, 626 回退, 615 阶段内批转, 606 申请延期, 627 申请回退,
-- 722 撤销办理 (only to the one who took the case), 810 缓办 / 811 解除缓办 (by the step's state), 814 作废,
-- 607 撤销申请 (only while the step has a pending request)
create table dlsys.tcActMenu (
	actDefID int not null,
	menuID int not null,
	menuName varchar(50) not null,
	displayName varchar(50) not null
);
insert into dlsys.tcActMenu values
	(1, 610, '批转', '批转'), (1, 606, '延期', '申请延期'), (1, 722, '撤销办理', '撤销办理'), (1, 814, '作废', '作废'),
	(1, 607, '撤销申请', '撤销申请'),
	(2, 610, '批转', '批转'), (2, 626, '回退', '回退'), (2, 722, '撤销办理', '撤销办理'),
	(3, 610, '批转', '批转'), (3, 626, '回退', '回退'), (3, 615, '阶段内批转', '阶段内批转'), (3, 606, '延期', '申请延期'),
	(3, 627, '回退申请', '申请回退'), (3, 810, '缓办', '缓办'), (3, 811, '解除缓办', '解除缓办'), (3, 722, '撤销办理', '撤销办理'),
	(3, 607, '撤销申请', '撤销申请'),
	(4, 610, '批转', '批转'), (4, 626, '回退', '回退'), (4, 627, '回退申请', '申请回退'), (4, 606, '延期', '申请延期'),
	(4, 810, '缓办', '缓办'), (4, 811, '解除缓办', '解除缓办'), (4, 722, '撤销办理', '撤销办理'), (4, 607, '撤销申请', '撤销申请'),
	(5, 610, '批转', '批转'), (5, 626, '回退', '回退'), (5, 722, '撤销办理', '撤销办理');

-- staff who handle cases: their card and part; the person logs in through tbPublicHuman (3501020 is the
-- handler, personType 2, that the leader & performance section adds)
create table dlsys.tbStaff (
	cardID varchar(50) primary key,
	partID int not null
);
insert into dlsys.tbStaff values ('3501020', 1);

-- steps of the cases: state 0 current (to do for its part), 1 done (by cardID, with its opinion, direction and the
-- uniqueID of its media); cardID/readFlag 1 on a current step: taken by that card; actArdStateID 1 authorisation
-- requested, 2 request withdrawn, 5 suspended (缓办)
create table dlsys.tbTaskAct (
	actID int auto_increment primary key,
	recID int not null,
	actDefID int not null,
	partID int not null,
	state int default 0 not null,
	cardID varchar(50),
	readFlag int default 0 not null,
	createTime timestamp not null,
	deadline timestamp not null,
	doneTime timestamp,
	opinion varchar(1000),
	transDirection int,
	uniqueID varchar(50),
	actArdStateID int default 0 not null,
	actSupStateID int default 0 not null
);

-- authorisation requests (accreditApply)
create table dlsys.tbAccreditApply (
	applyID int auto_increment primary key,
	actID int not null,
	cardID varchar(50) not null,
	itemTypeID int not null,
	itemType varchar(50),
	applyMemo varchar(1000),
	timeNum int not null,
	replyPartID int not null,
	replyPartName varchar(50),
	nextActDefID varchar(20),
	nextPartID varchar(20),
	applyTime timestamp not null
);

-- seeded cases (not citizens' reports, so kept apart; vTaskCase shows both kinds, as caseID = recID) and their
-- files: 9001 new at 受理 (overdue), 9002 at 受理, 9003 back at 核查 after dispatch and handling, 9004 at 处置, left
-- to 受理中心 itself
create table dlsys.tbTaskCase (
	caseID int primary key,
	content varchar(1000),
	personName varchar(50),
	cellPhone varchar(20),
	latitude double not null,
	longitude double not null,
	address varchar(200),
	extendIn varchar(50),
	eventTypeID varchar(20),
	reportTime timestamp not null
);
insert into dlsys.tbTaskCase values
	(9001, '人行道上堆放建筑垃圾，影响通行。', '张华', '13700000001', 26080000, 119303000, '福州市鼓楼区五四路88号', '市容环境', '1', dateadd('HOUR', -30, current_timestamp)),
	(9002, '路灯损坏，夜间无照明。', '李梅', '13700000002', 26053000, 119317000, '福州市台江区八一七中路200号', '公用设施', '2', dateadd('HOUR', -1, current_timestamp)),
	(9003, '店外占道经营，摊位占用车行道。', '赵磊', '13700000003', 26088000, 119296000, '福州市鼓楼区东街口', '道路交通', '1', dateadd('HOUR', -50, current_timestamp)),
	(9004, '井盖缺失。', '周平', '13700000004', 26084000, 119300000, '福州市鼓楼区杨桥中路', '公用设施', '2', dateadd('HOUR', -5, current_timestamp));
create table dlsys.tbTaskCaseMedia (
	mediaID int primary key,
	caseID int not null,
	uniqueID varchar(50),
	mediaType int not null,
	fileName varchar(200) not null,
	content blob not null
);
insert into dlsys.tbTaskCaseMedia values
	(900101, 9001, 'S9001', 0, 'rubbish.png', X'89504e470d0a1a0a0000000d494844520000000400000004080200000026930929000000104944415478da63e8cd4b862306e238003bb215e1d54733550000000049454e44ae426082');
create view dlsys.vTaskCase as
	select reportID as caseID, content, personName, cellPhone, latitude, longitude, address, extendIn, eventTypeID, reportTime
	from dlsys.tbPublicReport
	union all select caseID, content, personName, cellPhone, latitude, longitude, address, extendIn, eventTypeID, reportTime
	from dlsys.tbTaskCase;
create view dlsys.vTaskCaseMedia as
	select reportID as caseID, mediaID, uniqueID, mediaType, fileName, content from dlsys.tbPublicReportMedia
	union all select caseID, mediaID, uniqueID, mediaType, fileName, content from dlsys.tbTaskCaseMedia;
insert into dlsys.tbTaskAct (recID, actDefID, partID, state, cardID, createTime, deadline, doneTime, opinion, transDirection) values
	(9001, 1, 1, 0, null, dateadd('HOUR', -30, current_timestamp), dateadd('HOUR', -6, current_timestamp), null, null, null),
	(9002, 1, 1, 0, null, dateadd('HOUR', -1, current_timestamp), dateadd('HOUR', 23, current_timestamp), null, null, null),
	(9003, 1, 1, 1, '3501020', dateadd('HOUR', -50, current_timestamp), dateadd('HOUR', -26, current_timestamp), dateadd('HOUR', -49, current_timestamp), '请派遣处理', 1),
	(9003, 2, 2, 1, null, dateadd('HOUR', -49, current_timestamp), dateadd('HOUR', -41, current_timestamp), dateadd('HOUR', -48, current_timestamp), '派鼓楼区执法中队', 1),
	(9003, 3, 3, 1, null, dateadd('HOUR', -48, current_timestamp), dateadd('HOUR', 0, current_timestamp), dateadd('HOUR', -2, current_timestamp), '已劝离摊位', 1),
	(9003, 4, 1, 0, null, dateadd('HOUR', -2, current_timestamp), dateadd('HOUR', 1, current_timestamp), null, null, null),
	(9004, 1, 1, 1, '3501020', dateadd('HOUR', -5, current_timestamp), dateadd('HOUR', 19, current_timestamp), dateadd('HOUR', -4, current_timestamp), '请派遣处理', 1),
	(9004, 2, 2, 1, null, dateadd('HOUR', -4, current_timestamp), dateadd('HOUR', 4, current_timestamp), dateadd('HOUR', -3, current_timestamp), '由受理中心处置', 1),
	(9004, 3, 1, 0, null, dateadd('HOUR', -3, current_timestamp), dateadd('HOUR', 45, current_timestamp), null, null, null);


-- ===== search & supervision (综合查询 quickSearchRec; 督办 getSuperviseRec, getUrgentRec, getLeaderTask; sendOpinion) =====
-- a case's grade: 2 急要件 (getUrgentRec), 3 重大案件 (getLeaderTask assign 105); 超时案件 (getSuperviseRec) are the
-- current steps past their deadline
create table dlsys.tbCaseGrade (
	recID int primary key,
	gradeID int not null
);
insert into dlsys.tbCaseGrade values (9002, 2), (9004, 3);

-- instructions (type 0 批示) and supervisions (type 1 督办, the step then awaits the handler's reply, which is given
-- outside this app) sent against a case's step by cardID; scope 1 本次, 2 累计
create table dlsys.tbSuperviseOpinion (
	opinionID int auto_increment primary key,
	recID int not null,
	actID int not null,
	cardID varchar(50),
	type int not null,
	replyDays int not null,
	opinion varchar(1000) not null,
	scope int not null,
	sendSMS int not null,
	sendTime timestamp default current_timestamp not null
);
