/**
 * Stores a cup's name, author and image, along with team arrays of 68 slots. n is set to 32, and
 * only slots 0 to 31 are filled, with zero stats and a placeholder name; later names stay null.
 */
public class Teams
{
    int n;
  String cupname;
  String cupauthor;
  String cupimage;
  int[] speed;
  int[] attack;
  int[] defence;
  String[] name;
    public Teams()
    {
        n=32;
        cupname="No Cup Name Given...";
        cupauthor="undefind is undefind";
        cupimage="cup.gif";
       speed=new int[68];
         attack=new int[68];
        defence=new int[68];
        name=new String[68];
        for(int i=0;i<32;i++)
        {
         speed[i]=0;
         attack[i]=0;
         defence[i]=0;
          name[i]="undefind";
        }

    }
}
