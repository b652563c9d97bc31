-- Schema of conferenceInfo.sqlite, built by cms.py at start (stand-in CMS data).
-- The app keeps the user's own data here (agenda, notes, chat history, cards), so every table
-- ships empty. Auto ids are INTEGER PRIMARY KEY; no NOT NULL where the app inserts NULL.

CREATE TABLE personalAgenda(pageID INTEGER, endtime TEXT, starttime TEXT, date TEXT, weekday TEXT,
  title TEXT, email TEXT, location TEXT, status TEXT, appID INTEGER);
CREATE TABLE notes(ID INTEGER PRIMARY KEY, notes TEXT, pageID INTEGER, appID INTEGER);
CREATE TABLE notifications(notificationtext TEXT, timestamp TEXT);
CREATE TABLE abstractsRead(abstractID INTEGER);
CREATE TABLE rewardCardLog(rewardID INTEGER);
CREATE TABLE Voting(abstractID INTEGER, metaTwo TEXT, surname TEXT, title TEXT);
CREATE TABLE onlineOffline(pageID INTEGER, pdf TEXT);
CREATE TABLE Thumbs(pageID INTEGER);
CREATE TABLE history(deleteID INTEGER PRIMARY KEY, time TEXT, message TEXT, user TEXT,
  fromUser TEXT, chatID TEXT);
CREATE TABLE offlineMessage(deleteID INTEGER PRIMARY KEY, time TEXT, message TEXT, user TEXT,
  fromUser TEXT);
CREATE TABLE briefcase(abstractID INTEGER, appID INTEGER);
CREATE TABLE conference(appID INTEGER, bcID INTEGER);
CREATE TABLE personalBC(firstname TEXT, surname TEXT, company TEXT, position TEXT, department TEXT,
  email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT, facebook TEXT, linkedin TEXT,
  description TEXT, qrcodeString TEXT);
CREATE TABLE contacts(contactID INTEGER PRIMARY KEY, firstname TEXT, surname TEXT, company TEXT,
  position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT,
  facebook TEXT, linkedin TEXT, description TEXT, notes TEXT, cmsID INTEGER, checkOne INTEGER,
  checkTwo INTEGER);
CREATE TABLE exhibitors(contactID INTEGER PRIMARY KEY, firstname TEXT, surname TEXT, company TEXT,
  position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT,
  facebook TEXT, linkedin TEXT, description TEXT, notes TEXT);
CREATE TABLE sessionscan(contactID INTEGER PRIMARY KEY, firstname TEXT, surname TEXT, company TEXT,
  position TEXT, department TEXT, email TEXT, phone TEXT, mobile TEXT, web TEXT, twitter TEXT,
  facebook TEXT, linkedin TEXT, description TEXT, notes TEXT);
