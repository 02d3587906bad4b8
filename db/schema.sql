-- The billing database, PostgreSQL: the tables and columns that the billing server,
-- the EmailServer and the payment service read and write.

create function getdate() returns timestamp as 'select localtimestamp' language sql;

create table tbllocation (
	locationid varchar(10) primary key,
	locationname varchar(50),
	locationdesc varchar(100),
	localias varchar(20),
	parentlocationid varchar(10)
);

create table tblarea (
	areaid varchar(10) primary key,
	areaname varchar(50)
);

create table tblcustomer (
	custid varchar(10) primary key,
	locationid varchar(10),
	firstname varchar(50),
	lastname varchar(50),
	guarantorid varchar(10),
	guarantorname varchar(100),
	birthdate date,
	createdate date,
	active char(1) default 'Y',
	staffid varchar(10),
	attn varchar(50),
	username varchar(40),
	stmtmethod varchar(10),
	emailrcpt char(1) default 'Y',
	laststmt date,
	nextstmt date,
	custbillday integer default 1,
	nostatement char(1) default 'N',
	nolatenotice char(1) default 'N',
	custexpiredate date,
	disctype char(1) default 'F',
	discamount numeric(10,2) default 0,
	blockuser char(1),
	defaddresstypeid varchar(2) default '01',
	defphonetypeid varchar(2) default '01',
	fax varchar(20),
	nodeactivate char(1) default 'N',
	deactivatedate date,
	latedate date,
	referralid varchar(10),
	referralname varchar(100),
	salesid varchar(10),
	totalminute numeric(12,2) default 0,
	nightminute numeric(12,2) default 0,
	defaultemail varchar(100),
	webspace numeric(10,2) default 0,
	website varchar(100),
	ftpaddress varchar(100),
	vip char(1) default 'N',
	dealerid varchar(10)
);

create table tblcusthours (
	username varchar(40) primary key,
	usedminute numeric(12,2) default 0,
	nightusedminute numeric(12,2) default 0
);

create table tblcustaddress (
	custid varchar(10),
	addresstypeid varchar(2),
	addr1 varchar(100),
	addr2 varchar(100),
	city varchar(50),
	state varchar(50),
	zip varchar(10)
);

create table tblcustphone (
	custid varchar(10),
	phonetypeid varchar(2),
	phnumber varchar(20)
);

create table tblcustomeremailrelation (
	custid varchar(10),
	emailid varchar(100) primary key,
	password varchar(100),
	userindication char(1) default 'U',
	status char(1) default 'Y'
);

-- the columns in the order of MapRoaming's insert
create table tblrategroup (
	rategroupid varchar(10) primary key,
	name varchar(50),
	fixed char(1),
	accumulate char(1),
	billcycle varchar(10),
	prorate char(1),
	taxable char(1),
	setupfee numeric(10,2),
	recurring char(1),
	price numeric(10,2),
	deposit numeric(10,2),
	prepaid char(1),
	dealeronly char(1),
	webonly char(1),
	active char(1),
	description varchar(100),
	cd char(1),
	expiremonths integer,
	maxlogin integer,
	type varchar(10),
	createdby varchar(10),
	createdate date,
	modifiedby varchar(10),
	modifieddate date
);

-- the columns in the order of MapRoaming's insert
create table tblrate (
	rateid varchar(10),
	rategroupid varchar(10),
	uom varchar(20),
	type char(1),
	price numeric(10,2),
	maxunits numeric,
	description varchar(100),
	extraprice numeric(10,2),
	tax numeric(10,2),
	active char(1),
	roaming char(1),
	starttime varchar(10),
	endtime varchar(10),
	creditper numeric,
	primary key (rategroupid, rateid)
);

create table tblrategroupmap (
	localrategroupid varchar(10),
	primaryrategroupid varchar(10),
	primary key (localrategroupid, primaryrategroupid)
);

create table tblcustrate (
	custid varchar(10),
	rategroupid varchar(10),
	lastbilled date,
	nextbill date,
	price numeric(10,2),
	billfreq integer
);

create table tbllocationippool (
	ipaddress varchar(15) primary key,
	custid varchar(10),
	locationid varchar(10),
	areaid varchar(10),
	custassigneddate date
);

create table tblliu (
	liuid varchar(10) primary key,
	liualias varchar(50)
);

create table tblliucustrelation (
	custid varchar(10),
	liuid varchar(10),
	building varchar(50)
);

create table tblmru (
	type char(1),
	value varchar(10)
);

create table tbldealer (
	dealerid varchar(10) primary key,
	locationid varchar(10),
	companyname varchar(100),
	firstname varchar(50),
	lastname varchar(50),
	guarantorid varchar(10),
	guarantorname varchar(100),
	createdate date,
	active char(1) default 'Y',
	staffid varchar(10),
	attn varchar(50),
	stmtmethod varchar(10),
	emailrcpt char(1) default 'Y',
	laststmt date,
	nextstmt date,
	custbillday integer default 1,
	nostatement char(1) default 'N',
	nolatenotice char(1) default 'N',
	disctype char(1) default 'F',
	discamount numeric(10,2) default 0,
	defaddresstypeid varchar(2) default '01',
	defphonetypeid varchar(2) default '01',
	fax varchar(20),
	nodeactivate char(1) default 'N',
	deactivatedate date,
	latedate date,
	referralid varchar(10),
	referralname varchar(100),
	salesid varchar(10),
	defaultemail varchar(100),
	dealertype char(1) default 'D'
);

create table tbldealeraddress (
	dealerid varchar(10),
	addresstypeid varchar(2),
	addr1 varchar(100),
	addr2 varchar(100),
	city varchar(50),
	state varchar(50),
	zip varchar(10)
);

create table tbldealerphone (
	dealerid varchar(10),
	phonetypeid varchar(2),
	phnumber varchar(20)
);

create table tblstaff (
	staffid varchar(10) primary key,
	firstname varchar(50),
	lastname varchar(50),
	loginname varchar(40),
	password varchar(100),
	hiredate date,
	sigfile varchar(100),
	fax varchar(20),
	active char(1) default 'Y',
	securitylevel varchar(10),
	position char(1),
	webkey varchar(20),
	defaddresstypeid varchar(2),
	defphonetypeid varchar(2),
	defaultemail varchar(100),
	birthdate date,
	targetamount numeric(10,2)
);

create table tblstafflocationrelation (
	staffid varchar(10),
	locationid varchar(10),
	primary key (staffid, locationid)
);

create table tblstaffaddress (
	staffid varchar(10),
	addresstypeid varchar(2),
	addr1 varchar(100),
	addr2 varchar(100),
	city varchar(50),
	state varchar(50),
	zip varchar(10)
);

create table tblstaffphone (
	staffid varchar(10),
	phonetypeid varchar(2),
	phnumber varchar(20)
);

create table tblgroup (
	groupid varchar(10) primary key,
	name varchar(50)
);

create table tblstaffgrprel (
	staffid varchar(10),
	groupid varchar(10)
);

create table tblemaildata (
	emailid integer primary key,
	emailfrom varchar(200),
	emailto text,
	emailcc text,
	emailbcc text,
	subject varchar(500),
	message text,
	attachcount integer default 0,
	priority varchar(2),
	status char(1),
	displayname varchar(100),
	contenttype varchar(2),
	senddate timestamp default localtimestamp
);

-- the columns in the order CCPaymentImpl reads them
create table tblpayment (
	paymentid varchar(10) primary key,
	name varchar(100),
	staffid varchar(10),
	depositid varchar(10),
	type varchar(2),
	amount numeric(10,2),
	paydate date,
	authorize varchar(20),
	ccnumber varchar(20),
	ccexpiredate date,
	custid varchar(10),
	receiptdate date,
	customertype varchar(2),
	paid numeric(10,2),
	ccname varchar(100),
	transactiontype varchar(10),
	description varchar(100),
	comment varchar(200)
);

create table tbloption (
	optionid varchar(10) primary key,
	name varchar(50) unique,
	value varchar(200),
	description varchar(200),
	locationid varchar(10)
);
