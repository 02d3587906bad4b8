-- Sample data, loaded by the tests too: location L1 holds L2; L3 stands apart. Staff S000000001 works at L1.
insert into tbllocation values ('L1', 'Head office', 'Main', 'HO', null);
insert into tbllocation values ('L2', 'City', 'Branch', 'CT', 'L1');
insert into tbllocation values ('L3', 'Other', 'Elsewhere', 'OT', null);
insert into tblarea values ('A1', 'North');
insert into tblliu values ('U1', 'Tower');

insert into tblstaff (staffid, firstname, lastname, loginname, password, hiredate, active, securitylevel, defaultemail)
	values ('S000000001', 'Sam', 'Rivera', 'srivera', 'x', '2020-01-02', 'Y', '1', 'srivera@isp.example');
insert into tblstaff (staffid, firstname, lastname, loginname, active, defaultemail)
	values ('S000000002', 'Kim', 'Lee', 'klee', 'Y', 'klee@isp.example');
insert into tblstaff (staffid, firstname, lastname, loginname, active, defaultemail)
	values ('S000000003', 'Ana', 'Diaz', 'adiaz', 'Y', 'adiaz@isp.example');
insert into tblstafflocationrelation values ('S000000001', 'L1');
insert into tblstafflocationrelation values ('S000000002', 'L3');
insert into tblstafflocationrelation values ('S000000003', 'L2');
insert into tblgroup values ('G1', 'Admin');
insert into tblstaffgrprel values ('S000000001', 'G1');

insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000000', 'L1', 'Default', 'Customer', 'default', 'Y', 'W', 'N', 0, null, null, null);
insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000001', 'L2', 'John', 'Smith', 'jsmith', 'Y', 'W', 'Y', 600, '2026-12-31', 'jsmith@isp.example', '2026-01-05');
insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000002', 'L1', 'Mary', 'Jones', 'mjones', 'Y', 'M', 'N', 300, '2027-03-01', 'mjones@isp.example', '2026-02-01');
insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000003', 'L3', 'Paul', 'Hidden', 'phidden', 'Y', 'W', 'N', 60, '2026-06-30', 'phidden@isp.example', '2026-01-01');
insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000004', 'L1', 'Lisa', 'Blocked', 'lblocked', 'Y', 'Y', 'N', 60, null, 'lblocked@isp.example', null);
insert into tblcustomer (custid, locationid, firstname, lastname, username, active, blockuser, vip, totalminute, custexpiredate, defaultemail, createdate)
	values ('C000000005', 'L2', 'Omar', 'Idle', 'oidle', 'N', 'W', 'N', 60, null, 'oidle@isp.example', null);
insert into tblcusthours values ('default', 0, 0), ('jsmith', 90, 0), ('mjones', 30, 0), ('phidden', 0, 0), ('lblocked', 0, 0), ('oidle', 0, 0);
insert into tblcustaddress values ('C000000001', '01', '1 Main St', '', 'Springfield', 'IL', '62701');
insert into tblcustphone values ('C000000001', '01', '555-0101');
insert into tblcustomeremailrelation values ('C000000001', 'jsmith@isp.example', 'x', 'U', 'Y');
insert into tblcustomeremailrelation values ('C000000002', 'mjones@isp.example', 'x', 'U', 'Y');
insert into tblcustomeremailrelation values ('C000000003', 'phidden@isp.example', 'x', 'U', 'Y');
insert into tblcustomeremailrelation values ('C000000004', 'lblocked@isp.example', 'x', 'U', 'Y');
insert into tblcustomeremailrelation values ('C000000005', 'oidle@isp.example', 'x', 'U', 'Y');
insert into tbllocationippool values ('10.0.0.5', 'C000000001', 'L2', 'A1', '2026-01-05');
insert into tblliucustrelation values ('C000000001', 'U1', 'Block B');

insert into tbldealer (dealerid, locationid, companyname, firstname, lastname, createdate, dealertype)
	values ('D000000000', 'L1', 'Default', 'Default', 'Dealer', null, 'D');
insert into tbldealer (dealerid, locationid, companyname, firstname, lastname, createdate, dealertype)
	values ('D000000001', 'L2', 'Acme Net', 'Ann', 'Acme', '2025-05-01', 'D');
insert into tbldealer (dealerid, locationid, companyname, firstname, lastname, createdate, dealertype)
	values ('D000000002', 'L3', 'Hidden Co', 'Hal', 'Hidden', null, 'D');
insert into tbldealer (dealerid, locationid, companyname, firstname, lastname, createdate, dealertype)
	values ('D000000003', 'L1', 'Direct', 'Dan', 'Direct', null, 'C');
insert into tbldealeraddress values ('D000000001', '01', '2 Trade Rd', '', 'Springfield', 'IL', '62702');
insert into tbldealerphone values ('D000000001', '01', '555-0202');

insert into tblpayment values ('P1', 'John Smith', 'S000000001', 'DP1', 'C', 25.50, current_date, 'N', '4111111111111111',
	'2028-01-31', 'C000000001', '2026-11-01', 'C', 0, 'JOHN SMITH', 'SALE', 'November', null);
insert into tblpayment values ('P2', 'Mary Jones', 'S000000001', 'DP1', 'Q', 10, '2026-11-02', 'N', null,
	null, 'C000000002', '2026-11-02', 'C', 0, null, 'SALE', 'Cheque', null);

insert into tbloption values ('O1', 'ADMIN_EMAIL', 'admin@isp.example', 'The administrator''s address', 'L1');

insert into tblrategroup (rategroupid, name, fixed, accumulate, description, cd, expiremonths, maxlogin, type)
	values ('G0001', 'Local Basic', 'Y', 'N', 'Basic plan', 'Y', 12, 1, 'P');
insert into tblrate (rateid, rategroupid, uom, type, maxunits, creditper) values ('01', 'G0001', 'Email', 'F', 2, 0);
insert into tblrate (rateid, rategroupid, uom, type, maxunits, creditper) values ('02', 'G0001', 'Hour', 'F', 40, 1.5);
