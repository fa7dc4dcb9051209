/*
 * Picks a dungeon name at random from a fixed table of made-up words and returns it in upper case.
 * The only state is the static name array, which every call reads. A caller passes in its own
 * Random, so the choice depends only on that generator's next float and the array's contents at
 * call time. Nothing needs to run first: the array is filled when the class is initialized, before
 * generateName can run.
 */
package com.qualavan.assets;

import java.util.Random;

/**
 * Every member is static, so callers use the class through its name and never need an instance;
 * the array and the method share no state apart from the array itself.
 */
public class DungeonNameGenerator {

    /**
     * Table the generator draws from; each entry's chance of being picked is proportional to how
     * many times it appears, so entries listed more than once, such as "Eleros" or "Sharondaerl",
     * come up more often than entries listed once. Entries keep their tilde and apostrophe
     * characters, and upper-casing leaves those unchanged. The field is neither private nor final,
     * so code in the same package can replace or edit it, and generateName will see the change on
     * its next call. If the array is empty, the index works out to 0 and the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    static String[] nameList = {
            "Nallsum~", "Faelandalan", "Galothta", "Kevatathryl", "Undoelon", "Eleros", "Elenval",
            "Aerasum~", "Tinueme", "Talendar", "Toradilinmyr", "Elertaur~", "Elerdhen", "Lassbrinellyn", "Biros",
            "Nelvanonel", "Larraita", "Lanlalal", "Yraudiir", "Halynnrin", "Nallvathar", "Faerondalan", "Elenviel",
            "Berdirthor", "Isilielenthir", "Augalvathir", "Galalynnellyn", "Galavir", "Noroviel", "Faerondalan",
            "Taleth", "Falalond", "Cuandren", "Narbrintinu", "Vantaur~", "Lithvaul", "Galonelon", "Elendiir",
            "Mithlithlal", "Larenethtinu", "Falataur~", "Malethryl", "Nallelwa", "Landirsel", "Hamirrin", "Nellothrin",
            "Rhuieme", "Lassnarar", "Hadraglal", "Birelon", "Galontaur~", "Aeradhen", "Bertanion", "Runagadren",
            "Aldaron", "Kithanina", "Faladel", "Aldavathar", "Nallnae", "Rhuidiir", "Cunaril", "Undoelwa", "Mithendlal",
            "Augethtinu", "Narnarthar", "Nartholdal", "Haedhen", "Werthalas", "Elerren", "Falamin", "Feltadal",
            "Hathanil", "Yrausum~", "Undolinde", "Mithtanryl", "Haeviel", "Aeralond", "Matholthir", "Aldamiel",
            "Haedel", "Elenval", "Culotheil", "Gwaeth", "Celethanmyr", "Maldragthor", "Lithtaur", "Culothmae",
            "Werethdal", "Cromdiir", "Felelenial", "Cele~sion", "Talvir", "Kevabrinil", "Tathvir", "Gabrindren",
            "Kithaniel", "Ealoos", "Kevadiliniel", "Nhatathir", "Kevatalal", "Shaanrin", "Taleth'thor", "Elervathar",
            "Yraudiir", "Berbrindar", "Galontaur~", "Galonmin", "Mithglinadal", "Falaeth", "Teltatheth", "Cromelwa",
            "Felereil", "Aldaviel", "Maldragthir", "Maltanseer", "Haevathar", "Haemin", "Laedhrinlhun", "Sharondaerl",
            "Eleneth", "Norosum~", "Shalandaerl", "Gadirthor", "Tallond", "Sharondalan", "Maethmyr", "Teldragseer",
            "Cudilineil", "Wertholrin", "Aldaloth", "Taltaas", "Falavathar", "Lithnae", "Tathelon", "Roloos", "Taleme",
            "Nallelon", "Ortaur~", "Aldaren", "Tanalil", "Aeraallal", "Ga~ssyr", "Neldilinmae", "Mithelenil",
            "Berdilinthir", "Halothil", "Tanandal", "Halaellyn", "Eleros", "Nelethial", "Laragamae", "Yrauvir",
            "Undolithe", "Aeralalal", "Telmiriel", "Tellynnrin", "Toraelenthir", "Garaiar", "Birvaul", "Rundilineth",
            "Cromlond", "Nardirrin", "Kevatathar", "Mithlasyr", "Lithdel", "Mithtandal", "Galonviel", "Faerondaerl",
            "Mavantinu", "Celeanelen", "Werethryl", "Sharondalan", "Aeradhen", "Galithas", "Faelandaerl", "Lanmirelen",
            "Galoneth", "Ordiir", "Aldavaul", "Augthanthor", "Tathvaul", "Nhaalvarin", "Galaendas", "Runendseer",
            "Felethrin", "Toradilinial", "Noroeme", "Vanelwa", "Nelalil", "Runtath'thar", "Galatholil", "Narlothil",
            "Lassallhun", "Narraiian", "Telalvathir", "Cromlond", "Laeraidar", "Aldamiel", "Nartaniel", "Gatholthar",
            "Galaos", "Lanaleth", "Vanelon", "Nhadragelen", "Nhaelenian", "Ondotaur~", "Gwalithe", "Mithglinatinu",
            "Rhuilond", "Vanvaul", "Telyaelen", "Orlond", "Faerondalan", "Mithdhrineth", "Elerlithe", "Taleth'thor",
            "Mithlithryl", "Ganarthar", "Berethmae", "Mithalmyr", "Galalithe", "Galondiir", "Nalllithe", "Elenlithe",
            "Undotaur", "Gaethrin", "Aeradragryl", "Galataas", "Galayaeth", "Ealodel", "Felbrinian", "Ondoeth",
            "Tathlinde", "Elenloth", "Galonrina", "Dlarvaneil", "Tathlinde", "Aeralothtinu", "Haerear", "Talvathar",
            "Lithval", "Galadel", "Taneresyr", "Cutantinu", "Aldamin", "Malloth'thor", "Malyail", "Falavir", "Ealomiel",
            "Dlarbrinthar", "Galonrina", "Galalothta", "Undovir", "Shalandaerl", "Tallithe", "Augvanian",
            "Dlarglinalhun", "Cromlond", "Larenlothil", "Elervathar", "Ondosum~", "Larenalvail", "Nardrageil", "Vaneth",
            "Haeviel", "Sharondaerl", "Nartholseer", "Talelendar", "Galonron", "Teldragian", "Lardhrinas", "Gwaron",
            "Aldaeme", "Celetanil", "Ondoren", "Aldaron", "Ondolond", "Shathaldar", "Laealvamyr", "Larentanseer",
            "Vandhen", "Rhuiviel", "Cudhrinmyr", "Cumirrin", "Berereas", "Birsum~", "Augetheth", "Elerlinde",
            "Narethlhun", "Celealvadal", "Mithethlhun", "Nhaelenina", "Galonos", "Galonmiel", "Orsum~", "Ormiel",
            "Nhaglinathar", "Malynndren", "Maelenas", "Lardragellyn", "Galaelwa", "Berethion", "Ondonae", "Lanendar",
            "Tathsum~", "Felalvasyr", "Haeeme", "Tinuval", "Culail", "Vanvir", "Malynntinu", "Aldaos", "Rhuiviel",
            "Toranardal", "Aeralithas", "Kitanryl", "Aldalithe", "Maethseer", "Neldilineth", "Ealolinde", "Nororon",
            "Elenos", "Hatathdren", "Lassalellyn", "Ornae", "Larethdal", "Faerondaerl", "Aeraren", "Lassethtinu",
            "Nelnarrin", "Larenalvaeil", "Elenrina", "Haethar", "Kevadragryl", "Elenloth", "Malraisyr", "Gwaos",
            "Ondolond", "Roloren", "Galonmin", "Toraelenian", "Kevamirthar", "Rhuivathar", "Galonsum~", "Nel~ssyr",
            "Vantaur", "Tinudhen", "Galondhen", "Celetaian", "Lasslynneth", "Nororen", "Isilidhrinina", "Laeglinalal",
            "Orvathar", "Celealvarin", "Augbrinmae", "Maglinadal", "Tathron", "Larlothsyr", "Telthalmae", "Maltanian",
            "Orlithe", "Hatholiel", "Undoren", "Lithron", "Neldilinmae", "Lithrina", "Rhuinae", "Ordel", "Galonvaul",
            "Maendeil", "Dlarloth'thir", "Lartathonel", "Larentanlhun", "Lasstathrin", "Mithalil", "Shalandaerl",
            "Dlaralil", "Oreth", "Rolodiir", "Cromeme", "Roloron", "Orlithe", "Werthaneil", "Aldadiir", "Augalvaion",
            "Galoneth", "Nhaloth'thar", "Felnariel", "Elermin", "Lithval", "Ondolond", "Norolithe", "Laeglinadal",
            "Talloth", "Mayalal", "Cutholdal", "Lithlinde", "Aeraelon", "Lanendthor", "Vandhen", "Norosum~",
            "Kevadragdren", "Nalltaur", "Lithlond", "Larenmirdal", "Rhuidel", "Augethryl", "Dlarethrin", "Vanvathar",
            "Berdragdren", "Yrauvaul", "Isili~seth", "Narethsel", "Shalandaerl", "Ondoeme", "Toralynnion", "Torathalta",
            "Dlarvanion", "Nalltaur", "Kevalothdal", "Nhaereian", "Elendhen", "Gwarina", "Shalaeth", "Aldaviel",
            "Laeethelen", "Feltandal", "Vandel", "Toratholil", "Tallail", "Haeren", "Malothtinu", "Telthalil",
            "Mithethas", "Telelenelen", "Runtholmae", "Runeth'thor", "Dlarvaniel", "Ealoloth", "Rololithe",
            "Telalvaryl", "Shamirlhun", "Tinuelwa", "Malglinadal", "Kidragtinu", "Haeren", "Augdraglal", "Ondosum~",
            "Lanereryl", "Runglinaial", "Taldiir", "Lithdel", "Laeglinail", "Berbrindren", "Runthalelen", "Aldalithe",
            "Dlaragasyr", "Birvir", "Kevaethrin", "Toradireth", "Toraagail", "Galaelendar", "Lantholtinu", "Laeagaseer",
            "Lasslithdren", "Rhuieme", "Aeralithe", "Telthanrin", "Isilielensel", "Gadragmae", "Talloth", "Toratathor",
            "Galalithsel", "Faerondaerl", "Nallvir", "Lass~sdal", "Ondoeth", "Lantansel", "Galanae", "Talvir",
            "Norotaur~", "Sharondaerl", "Felalvasyr", "Aeraaldren", "Nhaanthar", "Lanetheil", "Orlinde",
            "Galadilinthar", "Galaladal", "Elenvathar", "Kitholthir", "Tathmiel", "Larvanelen", "Mayadal",
            "Faelandalan", "Kitholmyr", "Lanlynndar", "Gwaelon", "Lithlithe", "Auglithion", "Cromeme", "Talmin",
            "Dlarvandren", "Ealovaul", "Ondovir", "Werdragthar", "Cuyathar", "Mithtathta", "Nhaalvadal", "Gwaren",
            "Talviel", "Galaalion", "Elenrina", "Birtaur", "Rolodiir", "Runalonel", "Elenviel", "Falavir",
            "Faerondaerl", "Nallloth", "Tandragdar", "Mithtanion", "Oreme", "Naretheth", "Ondoron", "Elenelwa",
            "Cromval", "Lantalal", "Galalaas", "Dlarlynndal", "Ealodel", "Nhalothdal", "Aeraethsyr", "Vandhen",
            "Isiliyaseer", "Birtaur~", "Roloos", "Nartathsel", "Tanyalal", "Rhuimin", "Isililynniel", "Galadhrindal",
            "Rhuidiir", "Rhuivaul", "Kevaglinaina", "Maltadal", "Mithagalal", "Mithendonel", "Lassagarin",
            "Telelenelen", "Aldataur~", "Lardragseer", "Isililynntinu", "Yraueth", "Elenvathar", "Birlithe",
            "Larentanmyr", "Mithtanion", "Fellothtinu", "Galonlond", "Isilimirial", "Taltaur~", "Dlartath'thir",
            "Werlithsel", "Gwaelwa", "Laealdal", "Felelenmae", "Mithdireth", "Taleth", "Ondonae", "Galatathdal",
            "Ondodiir", "Ondovathar", "Laenarmae", "Taldiir", "Cromrina", "Mamirar", "Galatathir", "Aeramiel",
            "Aeramiel", "Elerelon", "Cudhrinthar", "Mith'tholil", "Mithtanas", "Lassbrinion", "Berlaion", "Tathrina",
            "Aeraraieth", "Runendta", "Orren", "Lassta'thar", "Undoloth", "Falavathar", "Malaneil", "Falavir",
            "Isilielensyr", "Larenalvaonel", "Mith~sian", "Tathtaur", "Nha~siel", "Nhaerelal", "Lasslamae", "Orren",
            "Taltaniel", "Halynndal", "Aldaloth", "Mithdirelen", "Ondoos", "Nelethta", "Birlond", "Kevaeretinu",
            "Cudragiel", "Birsum~", "Lithtaur~", "Celeladren", "Nha~sdal", "Shaanmyr", "Vandhen", "Mithendlhun",
            "Haalvaion", "Mathalina", "Gaetheth", "Nhatathlhun", "Torathalthir", "Teltalhun", "Teldilinta", "Undoelwa",
            "Rolotaur", "Galalinde", "Celenarian", "Laenardren", "Tanlynnina", "Galadiir", "Taneth'thar", "Larentanmyr",
            "Talval", "Gaandal", "Mithnaronel", "Rhuilithe", "Falaval", "Norolond", "Shamirsyr", "Aldavathar",
            "Aeraelenseer", "Aerathanrin", "Gwalithe", "Birlinde", "Toraelenta", "Noroelwa", "Tallinde", "Cuthanlhun",
            "Elertaur", "Mithethina", "Ondoren", "Halynnthar", "Narmirta", "Tathron", "Taltholdal", "Elendiir",
            "Tinutaur~", "Galatanelen", "Weragaelen", "Rhuival", "Aldadel", "Sharondalan", "Galontaur~", "Rolomiel",
            "Augdilinseer", "Rolomiel", "Dlardragmae", "Aldalond", "Celethalryl", "Yrauloth", "Taldilinian",
            "Auglithion", "Isilinarthor", "Nhatandren", "Tathviel", "Larnarryl", "Kitanlal", "Taltaur", "Falamiel",
            "Sharaiial", "Cromelon", "Noroeme", "Isilidireth", "Tellothdar", "Tathloth", "Nhatanthor", "Haethryl",
            "Tathmin", "Faelandaerl", "Kidhrinthor", "Shaagata", "Norosum~", "Talrina", "Shatanar", "Werendion",
            "Haesum~", "Bertandren", "Falaelwa", "Talmiel", "Larenalvaar", "Haalelen", "Birmin", "Shalandaerl",
            "Toramirlhun", "Mithlata", "Galaelwa", "Telethrin", "Faelandaerl", "Mithalvaryl", "Celetathdal", "Undodhen",
            "Yrauviel", "Aldamiel", "Haemin", "Larendragsel", "Elenlinde", "Talrina", "Toralynndar", "Rhuielwa",
            "Mithalvasyr", "Torayaseer", "Aldaloth", "Nhatalhun", "Lanthanina", "Tanethil", "Vanren", "Aeradhrinas",
            "Laetansel", "Gwasum~", "Mayamae", "Nellithsel", "Celetandal", "Haethmae", "Gwavathar", "Cromos",
            "Galalithdal", "Mith'thanlhun", "Aldaelon", "Vanlond", "Narbrinthar", "Kimirlhun", "Aldalithe", "Wertaas",
            "Larentanelen", "Talelwa", "Nhathalta", "Elerrina", "Toranarthir", "Felalvamae", "Toraendial", "Galonviel",
            "Telendil", "Mithethryl", "Talthantinu", "Galonren", "Tinueme", "Dlaransel", "Undoren", "Kevabrinthar",
            "Rolorina", "Ealovathar", "Ondoval", "Rolotaur", "Augtathdal", "Isilibrinil", "Mithagathir", "Isilimironel",
            "Telraimae", "Runtanlal", "Galonmin", "Ealodhen", "Sharondaerl", "Yrauvir", "Ealomiel", "Gwaelon",
            "Falamin", "Lanalvalal", "Talanar", "Aldamiel", "Roloelwa", "Tanalvaiel", "Felethiel", "Taltaur~",
            "Falaeme", "Hamirian", "Aldaeme", "Galoneme", "Bertaial", "Talren", "Toraalvaion", "Galadirlhun",
            "Lantholonel", "Lassthanseer", "Isilithollal", "Crommin", "Lithmiel", "Sharondaerl", "Falaeth",
            "Runelenmae", "Tinueme", "Mithlithtinu", "Norolinde", "Oros", "Nhaendeil", "Aeraren", "Vanren", "Cromviel",
            "Haeelwa", "Yrauviel", "Larenraithor", "Ondodiir", "Aldataur", "Felereion", "Kevaagail", "Lithtaur~",
            "Nalleth", "Kitansyr", "Gaendtinu", "Ealotaur~", "Falaval", "Mithethil", "Telglinadren", "Aeraalvasyr",
            "Cromloth", "Cuglinaina", "Telerear", "Nellothseer", "Roloren", "Kevaalvaial", "Yrauelon", "Elerdhen",
            "Laeagadal", "Lassnarta", "Galatholthar", "Mithtaneth", "Runtholil", "Haelithe", "Tathloth", "Aldaeme",
            "Kidhrinar", "Cuendthir", "Hataneil", "Elerren", "Falaelon", "Sharondalan", "Werthantinu", "Nhabrinar",
            "Haalian", "Celethalsyr", "Dlartanseer", "Lithdel", "Galavathar", "Torataneth", "Rhuielon", "Isilibrinina",
            "Birtaur", "Berlithtinu", "Hataniel", "Mith'thalthor", "Tinuvathar", "Cuelenthor", "Weryalal", "Fellata",
            "Elendhen", "Kidirdren", "Kialvaeil", "Elermiel", "Faelandaerl", "Shaethta", "Galaelon", "Dlarbrinelen",
            "Rhuisum~", "Nallviel", "Galavaul", "Feldragellyn", "Naraldal", "Runalmae", "Maltaonel", "Isilimirdal",
            "Galamiel", "Rolodhen", "Kialvalal", "Mithethryl", "Talren", "Tinutaur", "Aeratholseer", "Nallelon",
            "Lasstantinu", "Elermiel", "Larenethrin", "Shalandalan", "Celelaial", "Kevaereonel", "Aeralynnian",
            "Nhaeleniel", "Maltatheth", "Lithloth", "Nelyaeil", "Mithalryl", "Yrautaur~", "Ga~smae", "Torathanryl",
            "Mal~sthir", "Narthaltinu", "Nhaalvail", "Nelthanseer", "Aldaviel", "Birdhen", "Birsum~", "Rhuisum~",
            "Elerdel", "Wertaellyn", "Lanlynndar", "Augelenil", "Kevaagamyr", "Vanvir", "Feltholsyr", "Mith'thalta",
            "Norosum~", "Isililotheth", "Larendil", "Galalithe", "Tallond", "Nellothmyr", "Ealolinde", "Tatheth",
            "Cu~sseer", "Aldaeth", "Larennarta", "Nhaethil", "Ortaur~", "Laeglinail", "Ealotaur", "Nallmiel",
            "Telvanrin", "Nhaethsel", "Malelendal", "Galaalvaion", "Talval", "Lartaneth", "Runethdal", "Norolond",
            "Haanil", "Felaleth", "Galalond", "Tathelon", "Rundragas", "Aldaren", "Laeloth'thar", "Haedhen",
            "Dlarnardal", "Rhuidel", "Kevalothsyr", "Gwaval", "Laetaseer", "Gala~sion", "Galarina", "Nartathdar",
            "Aeraelon", "Mithlynneth", "Toratholthar", "Tinuloth", "Norovaul", "Lithvaul", "Galalinde", "Dlaranil",
            "Nalleth", "Sharondalan", "Galonlinde", "Laeandar", "Aldalinde", "Bireth", "Galalothsel", "Galasum~",
            "Rhuilithe", "Shaglinasel", "Elerlond", "Cutathseer", "Rhuinae", "Nhaelenian", "Elenvir", "Aldaelwa",
            "Weraldal", "Narendian", "Malraiar", "Vanmiel", "Aeravathar", "Mithtaial", "Yrauren", "Gwavaul",
            "Kevatholsyr", "Maelenthar", "Faerondalan", "Tathvir", "Telethseer", "Galadhrinryl"
    };

    /**
     * Uses exactly one nextFloat value from rand on each call, so a Random created with a fixed
     * seed gives the same sequence of names on every run, as long as the array is unchanged and no
     * other code draws from that same Random between calls. A null rand fails with
     * NullPointerException at the nextFloat call, before the array is indexed. The method keeps no
     * state of its own, so any changes in shared behavior come from the array or from the caller's
     * Random.
     */
    public static String generateName(Random rand) {
        // The length is read on every call rather than stored once, so a replaced or longer array
        // is handled without any other change here.
        int nameListSize = nameList.length;
        // nextFloat returns a value from 0.0 inclusive up to but not including 1.0, and the cast
        // truncates toward zero, so the result is the whole part of (length minus one) times that
        // float. For example, with a 10-entry array and a float of 0.5, 9 * 0.5 = 4.5, which
        // truncates to index 4. A float of 0.0 gives index 0. A float just under 1.0 gives 8.99…,
        // which truncates to 8. With a one-entry array, the factor is 0 and the index is always 0.
        // With an empty array, the factor is -1, and -1 times any float in that range lies in (-1,
        // 0], which truncates to 0. The multiplication is done in float, whose 24-bit mantissa is
        // far more precise than a list of this size needs, so indices spread evenly across the
        // reachable range.
        int nameIdx = (int) (((nameListSize-1) * rand.nextFloat()));
        // toUpperCase() with no argument follows the JVM's default locale, so the same entry can
        // upper-case differently on machines with different locale settings; for example, under a
        // Turkish locale a lowercase i becomes a dotted capital I. A new String is returned and
        // the array entry itself is never changed, so later calls see the original mixed-case
        // spelling.
        return nameList[nameIdx].toUpperCase();
    }
}
