-- Sample content of database-download.sqlite, built by cms.py at start (stand-in CMS data).
-- Everything here is invented. Timestamps are 'yyyy-MM-dd HH:mm:ss', local time.
--
-- Time placeholders, replaced by cms.py before this file is run:
--   {{NOW}}, {{NOW+90M}}, {{NOW-1H}}   the current minute, shifted by N minutes (M) or hours (H)
--   {{DAY 09:00}}, {{DAY+1 09:00}}      today, or today plus/minus N days, at HH:MM
-- Other {{...}} text (such as {{name}} in welcomeMessage, which the app fills in) is left alone.
--
-- Column DEFAULTs fill what a row does not name, so no column the app reads is NULL.
-- Table cmsPasswords holds each user's sign-in password; cms.py reads it and drops it from the
-- served file.

CREATE TABLE events(eventID INTEGER, appID INTEGER DEFAULT 292, eventStatus INTEGER DEFAULT 1,
  eventName TEXT, eventDescription TEXT DEFAULT '', eventShortDescription TEXT DEFAULT '',
  eventStartDateTime TEXT, eventEndDateTime TEXT, eventTwitter TEXT DEFAULT '',
  eventTwitterMessage TEXT DEFAULT '', eventFacebook TEXT DEFAULT '', eventLinkedIn TEXT DEFAULT '',
  eventYouTube TEXT DEFAULT '', eventFlickr TEXT DEFAULT '', eventWebsite TEXT DEFAULT '',
  FeedbackFormURL TEXT DEFAULT '', welcomeMessage TEXT DEFAULT '',
  ActivationMessage TEXT DEFAULT 'Please sign in with the username from your registration e-mail.',
  eventHoldingURL TEXT DEFAULT '', eventAPIKey TEXT, attendeeIDMode TEXT DEFAULT 'username',
  eventIcon TEXT, headerBannerAndroid TEXT, headerBannerHome TEXT, MainSponsorAd INTEGER DEFAULT 0);

INSERT INTO events(eventID, eventName, eventShortDescription, eventStartDateTime, eventEndDateTime,
  eventAPIKey, attendeeIDMode, eventIcon, headerBannerAndroid, headerBannerHome, MainSponsorAd) VALUES
 (1, 'Harbourlight Health Summit', 'Three days at the Dockside Centre, Port Elvan', '{{DAY-1 08:00}}', '{{DAY+1 18:00}}',
  'EVK-HARBOURLIGHT', 'username&password', '/uploads/icon-event-harbourlight.png', '/uploads/banner-harbourlight.png', '/uploads/banner-harbourlight-home.png', 1),
 (2, 'Winter Clinical Forum', 'Two days at the Harbour Hotel, Port Elvan', '{{DAY-201 09:00}}', '{{DAY-200 17:00}}',
  'EVK-WINTERFORUM', 'username', '/uploads/icon-event-winter.png', '/uploads/banner-winter.png', '/uploads/banner-winter-home.png', 0),
 (3, 'Harbourlight Summit: next edition', 'Registration opens soon - tap for details', '{{DAY+180 09:00}}', '{{DAY+182 17:00}}',
  'EVK-NEXT-EDITION', 'username', '/uploads/icon-event-next.png', '/uploads/banner-harbourlight.png', '/uploads/banner-harbourlight-home.png', 0),
 (4, 'Internal rehearsal (hidden)', 'Not listed: eventStatus 0', '{{DAY+10 09:00}}', '{{DAY+10 17:00}}',
  'EVK-REHEARSAL', 'username', '/uploads/icon-event-winter.png', '/uploads/banner-winter.png', '/uploads/banner-winter-home.png', 0);
UPDATE events SET eventStatus = 0 WHERE eventID = 4;
UPDATE events SET eventHoldingURL = 'http://harbourlight.example/next-edition' WHERE eventID = 3;
UPDATE events SET
  eventDescription = '<p>Three days of talks, workshops and demonstrations on digital care, data and patient experience.</p>',
  eventTwitter = 'https://twitter.example/harbourlight', eventTwitterMessage = '#harbourlight',
  eventFacebook = 'https://facebook.example/harbourlight', eventLinkedIn = 'https://linkedin.example/company/harbourlight',
  eventYouTube = 'https://video.example/harbourlight', eventFlickr = 'https://photos.example/harbourlight',
  eventWebsite = 'http://harbourlight.example/', FeedbackFormURL = '/uploads/page-venue.png',
  welcomeMessage = '<b>Welcome {{name}}!</b><br/>Enjoy the Harbourlight Health Summit.',
  ActivationMessage = 'Please sign in with your username and password from your registration e-mail.'
  WHERE eventID = 1;
UPDATE events SET eventDescription = '<p>The winter forum on clinical pressures.</p>', eventTwitter = 'https://twitter.example/winterforum',
  eventTwitterMessage = '#winterforum', welcomeMessage = 'Welcome back, {{name}}.' WHERE eventID = 2;

CREATE TABLE menus(menuID INTEGER, eventID INTEGER, menuPosition TEXT);
INSERT INTO menus VALUES (1, 1, 'Side'), (2, 1, 'Bottom left'), (3, 1, 'Bottom right'), (4, 2, 'Side');

-- Menu items. parentID 0 = top level of its menu; children point at their parent's menuItemID.
-- Items 2, 3 and 4 are the day lists that the "//" shortcut buttons of NavigationFull open.
CREATE TABLE menuItems(menuItemID INTEGER, menuID INTEGER, parentID INTEGER DEFAULT 0,
  itemOrder INTEGER DEFAULT 0, showOnApp INTEGER DEFAULT 1, userTypeVisibility TEXT DEFAULT '0',
  requireLogin INTEGER DEFAULT 0, menuItemType TEXT, itemTitle TEXT, itemSubTitle TEXT DEFAULT '',
  itemDescription TEXT DEFAULT '', itemImage TEXT DEFAULT '/uploads/thumb-menu.png',
  itemIconImage TEXT DEFAULT '', itemExternalLink TEXT DEFAULT '', AppButtonID TEXT DEFAULT '',
  reuseIdentifier TEXT DEFAULT 'cell', userType INTEGER DEFAULT 0, userSort TEXT DEFAULT '',
  userID INTEGER DEFAULT 0, pageID INTEGER DEFAULT 0, abstractID INTEGER DEFAULT 0,
  abstractType TEXT DEFAULT '', mapID INTEGER DEFAULT 0, feedbackFormID INTEGER DEFAULT 0,
  twitterSettingsID INTEGER DEFAULT 0, qwID INTEGER DEFAULT 0, sessioncode INTEGER DEFAULT 0,
  sessioncodetag TEXT DEFAULT '');

INSERT INTO menuItems(menuItemID, menuID, parentID, itemOrder, menuItemType, itemTitle, itemSubTitle, AppButtonID, reuseIdentifier) VALUES
 -- event 1, side menu (home screen)
 (10, 1, 0,  1, 'parent',          'Programme',           'All sessions by day',          '//programme', 'cell'),
 (11, 1, 0,  2, 'whats-on',        'What''s On Now',      'Sessions running right now',   '', 'cell'),
 (12, 1, 0,  3, 'agenda',          'My Agenda',           'Your sessions and meetings',   'agenda', 'cell'),
 (13, 1, 0,  4, 'list-users',      'Speakers',            'Who is speaking',              '', 'cell'),
 (14, 1, 0,  5, 'list-users',      'Sponsors',            'Our partners',                 '', 'cell'),
 (15, 1, 0,  6, 'list-chat-users', 'Delegate Chat',       'Message other delegates',      '', 'cell'),
 (16, 1, 0,  7, 'list-documents',  'Documents',           'Slides and workshop packs',    '', 'cell'),
 (17, 1, 0,  8, 'page',            'Ask a Question',      'Send a question to the panel', '', 'cell'),
 (18, 1, 0,  9, 'map',             'Venue Map',           'Getting there',                '', 'cell'),
 (19, 1, 0, 10, 'parent',          'Information',         'Venue, Wi-Fi and more',        'information', 'button1'),
 (20, 1, 0, 11, 'notes',           'My Notes',            '',                             '', 'cell'),
 (21, 1, 0, 12, 'business',        'Business Cards',      'Scan and keep contacts',       'scanner', 'cell'),
 (22, 1, 0, 13, 'abstract',        'Keynote Slides',      'Remote Monitoring at Scale',   '', 'cell'),
 (23, 1, 0, 14, 'external',        'Event Website',       'harbourlight.example',         '', 'cell'),
 (56, 1, 0, 15, 'questionWall',    'Question Wall',       'Questions from the floor',     '', 'cell'),
 (27, 1, 0, 16, 'user',            'Keynote Speaker',     'Meet Amara Quint',             '', 'cell'),
 (28, 1, 0, 17, 'abstract',        'Poster of the Day',   'Sensor Patch Field Trial',     '', 'cell'),
 -- Programme (10): day lists, search, a session-code filter
 (2,  1, 10, 1, 'parent',          'Day 1',               'Yesterday',                    '//day1', 'cell'),
 (3,  1, 10, 2, 'parent',          'Day 2',               'Today',                        '//day2', 'cell'),
 (4,  1, 10, 3, 'parent',          'Day 3',               'Tomorrow',                     '//day3', 'cell'),
 (25, 1, 10, 4, 'search',          'Search Programme',    'Find a session',               '', 'cell'),
 (26, 1, 10, 5, 'sessioncode',     'Workshops today',     'Day 2 sessions tagged WS',     '', 'cell'),
 -- Day lists: one menu item per session page
 (60, 1, 2, 1, 'page', 'Opening Keynote', '', '', 'cell'),
 (61, 1, 2, 2, 'page', 'Data in Practice', '', '', 'cell'),
 (62, 1, 2, 3, 'page', 'Workshop: Designing Patient Journeys', '', '', 'cell'),
 (63, 1, 3, 1, 'page', 'Morning Plenary', '', '', 'cell'),
 (64, 1, 3, 2, 'page', 'Workshop: Consent and Data Sharing', '', 'sessionQA', 'cell'),
 (65, 1, 3, 3, 'page', 'Live: Remote Monitoring in Rural Care', '', '', 'cell'),
 (66, 1, 3, 4, 'page', 'Workshop: Clinical Dashboards', '', 'sessionFeedback', 'cell'),
 (67, 1, 4, 1, 'page', 'Poster Walk', '', '', 'cell'),
 (68, 1, 4, 2, 'page', 'Closing Panel', '', '', 'cell'),
 -- Information (19, button layout)
 (70, 1, 19, 1, 'page', 'Venue & Travel', '', '', 'cell'),
 (71, 1, 19, 2, 'page', 'Wi-Fi & Charging', '', '', 'cell'),
 (72, 1, 19, 3, 'page', 'Code of Conduct', '', '', 'cell'),
 -- Documents (16): children drive the DocumentSearch buttons (AppButtonID = search key)
 (80, 1, 16, 1, 'document-search', 'By topic',   '', 'abstractSearchOne', 'cell'),
 (81, 1, 16, 2, 'document-search', 'By format',  '', 'abstractSearchTwo', 'cell'),
 (82, 1, 16, 3, 'document-search', 'By author',  '', 'abstractAuthor',    'cell'),
 (83, 1, 16, 4, 'document-search', 'By title',   '', 'abstractTitle',     'cell'),
 (84, 1, 16, 5, 'document-search', 'By session', '', 'abstractSessions',  'cell'),
 -- event 1, bottom left menu: sponsors
 (40, 2, 0,  1, 'parent',     'Sponsors',        'Thank you to our partners', '', 'cell'),
 (41, 2, 40, 1, 'list-users', 'All sponsors',    'By sponsorship level',      '', 'cell'),
 (42, 2, 40, 2, 'user',       'Vantory Systems', 'Platinum sponsor',          '', 'cell'),
 (43, 2, 40, 3, 'user',       'Quillon Medical', 'Gold sponsor',              '', 'cell'),
 -- event 1, bottom right menu: interactive tools
 (50, 3, 0,  1, 'parent',            'Interact',          'Rate, vote and ask',          '', 'cell'),
 (51, 3, 50, 1, 'agenda',            'Rate a Session',    'Session feedback',            'Feedback', 'cell'),
 (52, 3, 50, 2, 'agenda',            'Vote',              'Live voting',                 'Vote', 'cell'),
 (53, 3, 50, 3, 'agenda',            'Speaker Questions', 'Questions by session',        'SpeakerQ', 'cell'),
 (54, 3, 50, 4, 'internal-feedback', 'Event Feedback',    'Tell us how it went',         '', 'cell'),
 (55, 3, 50, 5, 'tweetWall',         'Twitter Wall',      '#harbourlight',               '', 'cell'),
 (57, 3, 50, 7, 'table',             'My Table',          'Your seat at the gala dinner', '', 'cell'),
 (58, 3, 50, 8, 'business',          'My Profile',        'Edit your delegate profile',  'profile', 'cell'),
 (59, 3, 50, 9, 'page',              'Gala Dinner',       '',                            '', 'cell'),
 (24, 3, 50, 10, 'profile',          'Edit Profile',      'Update your delegate details', '', 'cell'),
 (74, 3, 50, 11, 'parent',           'Practical Info',    'Venue and Wi-Fi',             '', 'button1'),
 (73, 3, 74, 1,  'page',             'Venue & Travel',    '',                            '', 'cell'),
 -- a documents item with no children (opens the document list itself) and two single documents
 (85, 3, 50, 12, 'list-documents',   'Posters',           'The poster session',          '', 'cell'),
 (86, 3, 50, 13, 'abstract',         'Readmissions Slides', 'Predicting readmissions',   '', 'cell'),
 (87, 3, 50, 14, 'abstract',         'Journey Workshop Pack', 'Mapping the patient journey', '', 'cell'),
 -- event 2 (past), side menu
 (90, 4, 0,  1, 'parent',     'Programme', 'Winter Clinical Forum', '', 'cell'),
 (91, 4, 0,  2, 'list-users', 'Speakers',  '',                      '', 'cell'),
 (92, 4, 90, 1, 'page',       'Winter Pressures Review', '', '', 'cell'),
 (93, 4, 90, 2, 'page',       'Staffing the Night Shift', '', '', 'cell');

UPDATE menuItems SET pageID = 101 WHERE menuItemID = 60;
UPDATE menuItems SET pageID = 102 WHERE menuItemID = 61;
UPDATE menuItems SET pageID = 103 WHERE menuItemID = 62;
UPDATE menuItems SET pageID = 104 WHERE menuItemID = 63;
UPDATE menuItems SET pageID = 107 WHERE menuItemID = 64;
UPDATE menuItems SET pageID = 105 WHERE menuItemID = 65;
UPDATE menuItems SET pageID = 106 WHERE menuItemID = 66;
UPDATE menuItems SET pageID = 108 WHERE menuItemID = 67;
UPDATE menuItems SET pageID = 109 WHERE menuItemID = 68;
UPDATE menuItems SET pageID = 30 WHERE menuItemID IN (70, 73);
UPDATE menuItems SET pageID = 31 WHERE menuItemID = 71;
UPDATE menuItems SET pageID = 32 WHERE menuItemID = 72;
UPDATE menuItems SET pageID = 29 WHERE menuItemID = 17;
UPDATE menuItems SET pageID = 33 WHERE menuItemID = 59;
UPDATE menuItems SET pageID = 201 WHERE menuItemID = 92;
UPDATE menuItems SET pageID = 202 WHERE menuItemID = 93;
UPDATE menuItems SET userType = 4, userSort = 'lastName' WHERE menuItemID IN (13, 91);
UPDATE menuItems SET userType = 6, userSort = 'company' WHERE menuItemID IN (14, 41);
UPDATE menuItems SET userID = 301 WHERE menuItemID = 42;
UPDATE menuItems SET userID = 201, userSort = 'lastName' WHERE menuItemID = 27;
UPDATE menuItems SET userID = 302 WHERE menuItemID = 43;
UPDATE menuItems SET abstractID = 1, abstractType = 'presentation' WHERE menuItemID = 22;
UPDATE menuItems SET abstractType = 'presentation' WHERE menuItemID = 16;
UPDATE menuItems SET abstractType = 'poster' WHERE menuItemID = 85;
UPDATE menuItems SET abstractID = 4, abstractType = 'poster' WHERE menuItemID = 28;
UPDATE menuItems SET abstractID = 2, abstractType = 'presentation' WHERE menuItemID = 86;
UPDATE menuItems SET abstractID = 3, abstractType = 'presentation' WHERE menuItemID = 87;
UPDATE menuItems SET mapID = 1 WHERE menuItemID = 18;
UPDATE menuItems SET itemExternalLink = 'http://harbourlight.example/' WHERE menuItemID = 23;
UPDATE menuItems SET feedbackFormID = 3 WHERE menuItemID = 54;
UPDATE menuItems SET twitterSettingsID = 2 WHERE menuItemID = 55;
UPDATE menuItems SET qwID = 4 WHERE menuItemID = 56;
UPDATE menuItems SET sessioncode = 3, sessioncodetag = 'WS' WHERE menuItemID = 26;
UPDATE menuItems SET requireLogin = 1 WHERE menuItemID IN (15, 21, 58);
UPDATE menuItems SET itemDescription = itemSubTitle;
UPDATE menuItems SET itemIconImage = '/uploads/icon-' || menuItemType || '.png';
UPDATE menuItems SET itemImage = '/uploads/thumb-session.png' WHERE menuItemType = 'page';

-- Pages: 'session' pages (times shown) and plain 'page' pages. Page 29 opens the question form;
-- page 388 is the table plan shown when the signed-in user has no table.
CREATE TABLE pages(pageID INTEGER, eventID INTEGER, pageTitle TEXT, pageSubTitle TEXT DEFAULT '',
  pageType TEXT DEFAULT 'session', pageContent TEXT DEFAULT '', pageMainImgURL TEXT DEFAULT '',
  sessionTimeStart TEXT DEFAULT '', sessionTimeFinish TEXT DEFAULT '', showTime INTEGER DEFAULT 1,
  showTimeType TEXT DEFAULT 'all', sessionCode TEXT DEFAULT '',
  feedbackFormURL TEXT DEFAULT 'http://harbourlight.example/forms/session-feedback',
  votingFormURL TEXT DEFAULT 'http://harbourlight.example/forms/vote',
  enableNotes INTEGER DEFAULT 1, enableFeedback INTEGER DEFAULT 0, enableVoting INTEGER DEFAULT 0,
  enableQuestion INTEGER DEFAULT 0, addWebsite INTEGER DEFAULT 0, addWebsiteURL TEXT DEFAULT '',
  twitter TEXT DEFAULT '', facebook TEXT DEFAULT '', linkedIn TEXT DEFAULT '', youtube TEXT DEFAULT '',
  phoneNumber TEXT DEFAULT '', closedSession INTEGER DEFAULT 0, showInMyAgenda INTEGER DEFAULT 1,
  locationID INTEGER DEFAULT 0, eventsForcePageID TEXT DEFAULT '');

INSERT INTO pages(pageID, eventID, pageTitle, pageSubTitle, sessionCode, sessionTimeStart, sessionTimeFinish, pageContent) VALUES
 (101, 1, 'Opening Keynote: Care Beyond the Ward', 'Hall A', 'KN-01', '{{DAY-1 09:00}}', '{{DAY-1 10:00}}',
  '<p>Dr Amara Quint opens the summit with a look at care that follows patients home.</p>'),
 (102, 1, 'Data in Practice', 'Room 2', 'TK-02', '{{DAY-1 10:30}}', '{{DAY-1 12:00}}',
  '<p>Short talks on turning routine hospital data into decisions.</p>'),
 (103, 1, 'Workshop: Designing Patient Journeys', 'Studio', 'WS-01', '{{DAY-1 14:00}}', '{{DAY-1 15:30}}',
  '<p>A hands-on workshop with journey maps and real patient stories.</p>'),
 (104, 1, 'Morning Plenary', 'Hall A', 'PL-01', '{{DAY 08:30}}', '{{DAY 09:30}}',
  '<p>Overnight news, housekeeping and the day ahead.</p>'),
 (105, 1, 'Live: Remote Monitoring in Rural Care', 'Hall A', 'KN-02', '{{NOW-1H}}', '{{NOW+1H}}',
  '<p>Running now: how a rural trust monitors two thousand patients at home.</p>'),
 (106, 1, 'Workshop: Clinical Dashboards', 'Studio', 'WS-02', '{{DAY 16:00}}', '{{DAY 17:00}}',
  '<p>Build a dashboard your ward team will actually read.</p>'),
 (107, 1, 'Workshop: Consent and Data Sharing', 'Room 2', 'WS-03', '{{DAY 11:00}}', '{{DAY 12:30}}',
  '<p>Practical consent models for shared care records.</p>'),
 (108, 1, 'Poster Walk', 'Foyer', 'PS-01', '{{DAY+1 09:00}}', '{{DAY+1 10:00}}',
  '<p>Meet the poster authors.</p>'),
 (109, 1, 'Closing Panel: What Changes on Monday?', 'Hall A', 'KN-03', '{{DAY+1 15:00}}', '{{DAY+1 16:00}}',
  '<p>The panel debates the motion: digital-first triage should be the default.</p>'),
 -- 110: user 101 attends it; My Agenda must show its apostrophes once each
 (110, 1, 'Nurses'' Voices: What''s Next?', 'Room 2', 'TK-03', '{{DAY+1 13:00}}', '{{DAY+1 14:00}}',
  '<p>Ward nurses on the changes they want to see, and a vote on the first.</p>'),
 (33, 1, 'Gala Dinner', 'Harbour Room, table 7', 'SOC-01', '{{DAY 19:30}}', '{{DAY 23:00}}',
  '<p>Your table: <b>7</b>. Drinks from 19:30, dinner at 20:00.</p>'),
 (201, 2, 'Winter Pressures Review', 'Ballroom', 'KN-01', '{{DAY-201 09:30}}', '{{DAY-201 10:30}}',
  '<p>What last winter taught us.</p>'),
 (202, 2, 'Staffing the Night Shift', 'Ballroom', 'TK-01', '{{DAY-200 11:00}}', '{{DAY-200 12:00}}',
  '<p>Rotas, rest and safety at night.</p>'),
 (29, 1, 'Ask a Question', '', '', '', '', '<p>Send your question to the panel.</p>'),
 (30, 1, 'Venue & Travel', 'Dockside Centre, 1 Quay Road', '', '', '',
  '<p>The Dockside Centre is a ten minute walk from Port Elvan station. Parking is on Quay Road.</p>'),
 (31, 1, 'Wi-Fi & Charging', 'Network: Harbourlight-Guest', '', '', '',
  '<p>Password: <b>lighthouse</b>. Charging points are in the foyer.</p>'),
 (32, 1, 'Code of Conduct', '', '', '', '', '<p>Be kind, be curious, and respect every delegate.</p>'),
 (388, 1, 'Gala Dinner: Table Plan', 'Harbour Room', '', '', '', '<p>Tables are listed at the door.</p>');

UPDATE pages SET pageType = 'page', showTime = 0, showInMyAgenda = 0, enableNotes = 0 WHERE pageID IN (29, 30, 31, 32, 388);
-- Plain pages get the event start as both times, so they never show in What's On.
UPDATE pages SET sessionTimeStart = (SELECT eventStartDateTime FROM events e WHERE e.eventID = pages.eventID),
  sessionTimeFinish = (SELECT eventStartDateTime FROM events e WHERE e.eventID = pages.eventID) WHERE sessionTimeStart = '';
UPDATE pages SET showTimeType = 'start' WHERE pageID = 108;
UPDATE pages SET showTimeType = 'finish' WHERE pageID = 33;
UPDATE pages SET enableFeedback = 1, enableQuestion = 1 WHERE pageID IN (101, 105, 109);
UPDATE pages SET enableVoting = 1, eventsForcePageID = '109' WHERE pageID = 109;
UPDATE pages SET enableVoting = 1, enableQuestion = 1 WHERE pageID = 110;
UPDATE pages SET addWebsite = 1, addWebsiteURL = 'http://harbourlight.example/workshops' WHERE pageID IN (103, 106, 107);
UPDATE pages SET locationID = 1 WHERE pageSubTitle = 'Hall A';
UPDATE pages SET locationID = 2 WHERE pageSubTitle IN ('Room 2', 'Studio');
UPDATE pages SET youtube = 'http://harbourlight.example/comments' WHERE pageID = 105;
UPDATE pages SET closedSession = 1, showInMyAgenda = 0 WHERE pageID = 33;
UPDATE pages SET pageMainImgURL = '/uploads/page-keynote.png' WHERE pageID IN (101, 105);
UPDATE pages SET pageMainImgURL = '/uploads/page-venue.png' WHERE pageID = 30;

-- People. Roles (role_user.role_id): 3 attendee, 4 speaker, 6 sponsor company (the home screen's
-- bottom-left button lists role 6). chatDisplay 1 + registrationStatus 1 = shown in Delegate Chat.
CREATE TABLE users(id INTEGER, username TEXT, firstName TEXT, lastName TEXT, email TEXT,
  pictureURL TEXT DEFAULT '', companylogoURL TEXT DEFAULT '', company TEXT DEFAULT '',
  companyDescription TEXT DEFAULT '', companyWebsite TEXT DEFAULT '', jobTitle TEXT DEFAULT '',
  workPhoneNumber TEXT DEFAULT '', phoneNumber TEXT DEFAULT '', aboutMe TEXT DEFAULT '',
  twitter TEXT DEFAULT '', facebook TEXT DEFAULT '', linkedIn TEXT DEFAULT '',
  tweetHandle TEXT DEFAULT '', userTags TEXT DEFAULT '', feedbackFormURL TEXT DEFAULT '',
  reuseIdentifier TEXT DEFAULT 'cell', deviceID TEXT DEFAULT '', userAPIKey TEXT,
  registrationStatus INTEGER DEFAULT 1, chatDisplay INTEGER DEFAULT 0,
  enableBooking INTEGER DEFAULT 0, locationX REAL DEFAULT 0, locationY REAL DEFAULT 0);

INSERT INTO users(id, username, firstName, lastName, email, company, jobTitle, userAPIKey, chatDisplay, aboutMe) VALUES
 (101, 'maren.holt',   'Maren',  'Holt',         'maren.holt@brennoc.example',  'St Brennoc Hospital', 'Clinical Lead, Virtual Wards', 'UAK101-7c41e9d2', 1, 'Runs the virtual ward programme at St Brennoc.'),
 (102, 'tobias.wren',  'Tobias', 'Wren',         'tobias.wren@vantory.example', 'Vantory Systems',     'Product Manager',              'UAK102-b83f0a15', 1, 'Looks after the Vantory remote monitoring platform.'),
 (103, 'ilse.varga',   'Ilse',   'Varga',        'ilse.varga@meridel.example',  'Meridel Bio',         'Research Nurse',               'UAK103-4e2d9c60', 0, 'Leads the sensor patch field trial.'),
 (201, 'amara.quint',  'Amara',  'Quint',        'amara.quint@brennoc.example', 'St Brennoc Hospital', 'Director of Digital Care',     'UAK201-91aa37fe', 1, 'Dr Quint has built digital services for patients at home for ten years.'),
 (202, 'rafael.osei',  'Rafael', 'Osei-Brandt',  'rafael.osei@quillon.example', 'Quillon Medical',     'Data Scientist',               'UAK202-0d5be472', 0, 'Rafael models hospital readmissions with open data.'),
 (203, 'lena.marsh',   'Lena',   'Marsh',        'lena.marsh@ardent.example',   'Ardent Fieldworks',   'Patient Experience Designer',  'UAK203-c6f81b39', 0, 'Lena designs services with patients, not for them.'),
 (301, 'vantory',      'Vantory',  'Systems',    'hello@vantory.example',       'Vantory Systems',     'Remote monitoring platforms',  'UAK301-5a9e2c04', 0, ''),
 (302, 'quillon',      'Quillon',  'Medical',    'info@quillon.example',        'Quillon Medical',     'Clinical analytics',           'UAK302-e17d6b88', 0, ''),
 (303, 'meridel',      'Meridel',  'Bio',        'contact@meridel.example',     'Meridel Bio',         'Wearable sensors',             'UAK303-39c0f5a1', 0, ''),
 (304, 'ardent',       'Ardent',   'Fieldworks', 'studio@ardent.example',       'Ardent Fieldworks',   'Service design studio',        'UAK304-8b64de27', 0, '');

UPDATE users SET pictureURL = '/uploads/photo-' || username || '.png',
  companylogoURL = '/uploads/logo-' || lower(replace(company, ' ', '-')) || '.png',
  companyWebsite = 'http://' || lower(replace(company, ' ', '')) || '.example/',
  workPhoneNumber = '+44 1632 960' || id, linkedIn = 'https://linkedin.example/in/' || username;
UPDATE users SET feedbackFormURL = 'http://harbourlight.example/forms/speaker', twitter = 'https://twitter.example/' || username,
  tweetHandle = '@' || replace(username, '.', '_') WHERE id BETWEEN 201 AND 299;
UPDATE users SET enableBooking = 1 WHERE id = 201;
UPDATE users SET reuseIdentifier = 'email' WHERE id = 203;
UPDATE users SET userTags = '1-Platinum', locationX = 0.25, locationY = 0.40,
  companyDescription = 'Vantory builds the platforms behind virtual wards.' WHERE id = 301;
UPDATE users SET userTags = '2-Gold', locationX = 0.60, locationY = 0.40,
  companyDescription = 'Quillon turns hospital data into early warnings.' WHERE id = 302;
UPDATE users SET userTags = '2-Gold', locationX = 0.25, locationY = 0.75,
  companyDescription = 'Meridel makes skin-worn sensors for continuous observations.' WHERE id = 303;
UPDATE users SET userTags = '3-Silver', locationX = 0.60, locationY = 0.75,
  companyDescription = 'Ardent is a service design studio working in health and care.' WHERE id = 304;
UPDATE users SET pictureURL = companylogoURL WHERE id >= 300;

CREATE TABLE role_user(user_id INTEGER, role_id INTEGER);
INSERT INTO role_user VALUES (101, 3), (102, 3), (103, 3), (201, 4), (202, 4), (203, 4), (301, 6), (302, 6), (303, 6), (304, 6);

CREATE TABLE usersToEvents(userID INTEGER, eventID INTEGER);
INSERT INTO usersToEvents SELECT id, 1 FROM users;
INSERT INTO usersToEvents VALUES (103, 2), (202, 2), (203, 2);

-- A delegate met only by scanning her badge (role 3, no chat: no list shows her); her name,
-- company and job hold apostrophes. Added after the event rows above, so she is in no event.
INSERT INTO users(id, username, firstName, lastName, email, company, jobTitle, userAPIKey, phoneNumber) VALUES
 (104, 'niamh.obrien', 'Niamh', 'O''Brien', 'niamh.obrien@stbrennocs.example', 'St Brennoc''s Trust',
  'Children''s Ward Manager', 'UAK104-5d08e3b7', '+44 7700 900104');
UPDATE users SET pictureURL = '/uploads/photo-niamh.obrien.png', workPhoneNumber = '+44 1632 960104',
  companyWebsite = 'http://stbrennocs.example/', linkedIn = 'https://linkedin.example/in/niamh.obrien' WHERE id = 104;
INSERT INTO role_user VALUES (104, 3);

-- Staff of a company (registrantID = the company's user id), shown as its "Contacts".
CREATE TABLE registrants(registrantID INTEGER, userID INTEGER);
INSERT INTO registrants VALUES (301, 102), (302, 202), (303, 103), (304, 203);

CREATE TABLE speakersToPages(userID INTEGER, pageID INTEGER);
INSERT INTO speakersToPages VALUES (201, 101), (201, 105), (202, 102), (202, 106), (203, 103),
  (203, 107), (201, 109), (202, 109), (203, 201), (202, 202);

-- Personal agenda entries (and the gala dinner table of user 101).
CREATE TABLE attendiesToPages(userID INTEGER, pageID INTEGER);
INSERT INTO attendiesToPages VALUES (101, 101), (101, 105), (101, 106), (101, 33), (101, 110), (102, 105),
  (102, 108), (103, 102), (103, 201);

CREATE TABLE abstracts(abstractID INTEGER, eventID INTEGER, abstractType TEXT, abstractTitle TEXT,
  abstractAuthor TEXT, abstractContent TEXT, abstractSearchOne TEXT, abstractSearchTwo TEXT,
  internalURL TEXT, externalURL TEXT DEFAULT '', abstractIcon TEXT DEFAULT '/uploads/icon-abstract.png',
  allowingSharing INTEGER DEFAULT 1, myBriefcase INTEGER DEFAULT 1);
INSERT INTO abstracts(abstractID, eventID, abstractType, abstractTitle, abstractAuthor, abstractContent, abstractSearchOne, abstractSearchTwo, internalURL) VALUES
 (1, 1, 'presentation', 'Remote Monitoring at Scale', 'Amara Quint', 'Lessons from two thousand patients monitored at home.', 'Digital Health', 'Slides', '/uploads/doc-remote-monitoring.pdf'),
 (2, 1, 'presentation', 'Predicting Readmissions with Open Data', 'Rafael Osei-Brandt', 'A simple model that beats the usual scores.', 'Data Science', 'Slides', '/uploads/doc-readmissions.pdf'),
 (3, 1, 'presentation', 'Mapping the Patient Journey', 'Lena Marsh', 'Workshop pack with journey map templates.', 'Patient Experience', 'Workshop pack', '/uploads/doc-patient-journey.pdf'),
 (4, 1, 'poster', 'Sensor Patch Field Trial', 'Ilse Varga', 'Early results of a skin-worn sensor trial.', 'Digital Health', 'Poster', '/uploads/doc-sensor-patch.pdf'),
 (5, 2, 'presentation', 'Winter Pressures Review', 'Lena Marsh', 'What last winter taught us.', 'Operations', 'Slides', '/uploads/doc-winter-review.pdf');
UPDATE abstracts SET allowingSharing = 0 WHERE abstractID = 3;

CREATE TABLE abstractsToPages(abstractID INTEGER, pageID INTEGER);
INSERT INTO abstractsToPages VALUES (1, 105), (1, 101), (2, 102), (3, 103), (4, 108), (4, 105), (5, 201);
CREATE TABLE abstractsToUsers(abstractID INTEGER, userID INTEGER);
INSERT INTO abstractsToUsers VALUES (1, 201), (1, 202), (2, 202), (3, 203), (4, 103), (4, 202), (5, 203);

CREATE TABLE meetingBookings(mbID INTEGER, requestedByUserID INTEGER, confirmedByUserID INTEGER,
  meetingStartTime TEXT, meetingFinishTime TEXT, requestMessageText TEXT, mbLocation TEXT, mbStatus TEXT);
INSERT INTO meetingBookings VALUES
 (1, 101, 201, '{{DAY 13:00}}', '{{DAY 13:30}}', 'Follow-up on remote monitoring', 'Meeting point B', 'confirmed'),
 (2, 202, 101, '{{DAY+1 11:00}}', '{{DAY+1 11:30}}', 'Data sharing pilot', 'Stand 2', 'pending'),
 (3, 102, 101, '{{DAY+1 12:00}}', '{{DAY+1 12:15}}', 'Platform demo', 'Stand 1', 'cancelled'),
 (4, 203, 101, '{{DAY 15:30}}', '{{DAY 16:30}}', 'Journey map review', 'Studio foyer', 'confirmed');

CREATE TABLE locations(locationID INTEGER, locationFloorPlanURL TEXT);
INSERT INTO locations VALUES (1, '/uploads/floor-hall-a.png'), (2, '/uploads/floor-level-2.png');

CREATE TABLE languageSettings(eventID INTEGER, Question TEXT);
INSERT INTO languageSettings VALUES (1, 'Ask the panel a question'), (2, 'Your question');

CREATE TABLE maps(mapID INTEGER);
INSERT INTO maps VALUES (1);
CREATE TABLE mapsToVenues(mapID INTEGER, venueID INTEGER);
INSERT INTO mapsToVenues VALUES (1, 1), (1, 2);
CREATE TABLE venues(venueID INTEGER, venueName TEXT, addressLine1 TEXT, venueLat REAL, venueLong REAL);
INSERT INTO venues VALUES (1, 'Dockside Centre', '1 Quay Road, Port Elvan', 50.3655, -4.1420),
  (2, 'Harbour Hotel', '14 Marine Parade, Port Elvan', 50.3620, -4.1515);

CREATE TABLE sponsorGraphics(sponsorGraphicID INTEGER, iphone5GraphicURL TEXT, ipadProGraphicURL TEXT);
INSERT INTO sponsorGraphics VALUES (1, '/uploads/sponsor-vantory.png', '/uploads/sponsor-vantory-xl.png'),
  (2, '/uploads/sponsor-quillon.png', '/uploads/sponsor-quillon-xl.png'),
  (3, '/uploads/sponsor-meridel.png', '/uploads/sponsor-meridel-xl.png');
CREATE TABLE sponsorGraphicsEvent(sponsorGraphicID INTEGER, eventID INTEGER);
INSERT INTO sponsorGraphicsEvent VALUES (1, 1), (2, 1), (3, 2);
CREATE TABLE sponsorGraphicsToMenuItems(sponsorGraphicID INTEGER, menuItemID INTEGER);
INSERT INTO sponsorGraphicsToMenuItems VALUES (3, 14), (2, 41);

-- Motion on the closing panel (page 109): who spoke for and against.
CREATE TABLE motionIDs(motion_id INTEGER, opinion TEXT, orderNR INTEGER, prefix TEXT, name TEXT,
  first_name TEXT, last_name TEXT);
INSERT INTO motionIDs VALUES (109, 'For', 1, 'Motion:', 'Digital-first triage by default', 'Amara', 'Quint'),
  (109, 'For', 2, 'Motion:', 'Digital-first triage by default', 'Maren', 'Holt'),
  (109, 'Against', 1, 'Motion:', 'Digital-first triage by default', 'Rafael', 'Osei-Brandt');

-- Sign-in passwords (the stand-in's own table, removed from the served file).
CREATE TABLE cmsPasswords(userID INTEGER, password TEXT);
INSERT INTO cmsPasswords SELECT id, 'harbour' || id FROM users;
